package cmg.stdapp.diameter.model;

//------------------------------------------------------------------------
/**
 * Represents an AVP definition entry.
 * 
 *
 */
//------------------------------------------------------------------------

public class AvpDefEntry implements Comparable<AvpDefEntry>, Cloneable{

    /** Name of the AVP. */
    private final String m_name;

    /** Avp id. */
    private final AvpId m_avpId;
    
    /** Avp code. */
    private final int    m_code;

    /** Avp Vendor ID. */
    private final int   m_vendorId;
    
    /** Avp types: EnumAvp, IntegerAvp etc. */
    private final int m_type;

    /** Is the AVP mandatory (true) or optional (false). */
    private final boolean m_mandatory;

    /** Enum values for the AVP. */
    private final EnumValue[] m_enumValues;

    /** Date format for AVP of datatime type. */
    private final String m_dateFormat;

    /** Occurrence of the AVP. */
    private final String m_occurrence;
    
    
    /**
     * Rejects a null name and a negative code; enumValues, dateformat and occurrence may be null
     * and are stored as given.
     */
    public AvpDefEntry(String name, int code, int vendorId, int type, boolean mandatory, 
                        EnumValue[] enumValues, String dateformat, String occurrence) throws CompileException {
        if (name == null)
            throw new CompileException("AVP Def name is null");

        if (code < 0)
            throw new CompileException("AVP_Def " + name + ": code < 0 [" + code + ']');

        // -1 is taken as "no vendor" and stored as 0, matching AvpId(Avp), so IDs built here and
        // from received AVPs compare equal.
        if (vendorId == -1)
            vendorId = 0;
        
        m_name          = name;
        m_code          = code;
        m_vendorId      = vendorId;
        // Built after the vendor ID is normalized, so m_avpId never carries -1.
        m_avpId         = new AvpId(code, vendorId);
        m_type          = type;
        m_mandatory     = mandatory;
        m_enumValues    = enumValues;
        m_dateFormat    = dateformat;
        m_occurrence    = occurrence;
    }

    //-------------------------------------------------------------------------
    /**
     * Returns avpId for the AVP. 
     *
     * @return avpId for the AVP.
     */
    //-------------------------------------------------------------------------

    public AvpId    getAvpId() {
        return m_avpId;
    }

    //--------------------------------------------------------------------
    /**
     * Returns date format for the AVP. 
     *
     * @return date format for the AVP.
     */
    //--------------------------------------------------------------------

    public String getDateformat() {
        return m_dateFormat;
    }
    
    //--------------------------------------------------------------------
    /**
     * Returns avpcode for the AVP. 
     *
     * @return avpcode for the AVP.
     */
    //--------------------------------------------------------------------

    public int  getCode() {
        return m_code;
    }
    
    //--------------------------------------------------------------------
    /**
     * Returns enum values for the AVP. 
     *
     * @return array of enum values for the AVP.
     */
    //--------------------------------------------------------------------

    public EnumValue[] getEnumValues() {
        // Returns the stored array itself, so changes made by the caller are seen by this entry.
        return m_enumValues;
    }
    
    //--------------------------------------------------------------------
    /**
     * Returns whether the AVP is mandatory.
     *
     * @return true when mandatory, false otherwise.
     */
    //--------------------------------------------------------------------

    public boolean isMandatory() {
        return m_mandatory;
    }
    
    //--------------------------------------------------------------------
    /**
     * Returns name for the AVP. 
     *
     * @return name for the AVP.
     */
    //--------------------------------------------------------------------

    public String getName() {
        return m_name;
    }
    
    //--------------------------------------------------------------------
    /**
     * Returns type for the AVP. 
     *
     * @return type for the AVP.
     */
    //--------------------------------------------------------------------

    public int  getType() {
        return m_type;
    }

    //--------------------------------------------------------------------
    /**
     * Returns vendorId for the AVP. 
     *
     * @return vendorId for the AVP.
     */
    //--------------------------------------------------------------------

    public int  getVendorId() {
        return m_vendorId;
    }

    //--------------------------------------------------------------------
    /**
     * Returns occurrence for the AVP. 
     *
     * @return occurrence for the AVP.
     */
    //--------------------------------------------------------------------

    public String getOccurrence() {
        return m_occurrence;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Implement the compare method.
     */
    //-------------------------------------------------------------------------

    public int compareTo(AvpDefEntry o) {
        // Sorted by name only. equals() and hashCode() also use only the name, so two entries with
        // the same name but different codes count as the same entry.
        return m_name.compareTo(o.m_name);
    }

    //-------------------------------------------------------------------------
    /**
     * Extend the Object.equals() method.
     */
    //-------------------------------------------------------------------------

    public boolean equals(Object other) {
        if ((null == other) || !(other instanceof AvpDefEntry)) {
            return false;
        }
        AvpDefEntry o = (AvpDefEntry)other;
        return m_name.equals(o.m_name);
    }

    //-------------------------------------------------------------------------
    /**
     * Extend the Object.hashCode() method.
     */
    //-------------------------------------------------------------------------

    public int hashCode() {
        return m_name.hashCode();
    }

    //--------------------------------------------------------------------
    /**
     * Returns a string rendering of the defs.
     *
     * @return string rendering of the defs.
     */
    //--------------------------------------------------------------------

    public String toString() {
        StringBuilder buf = new StringBuilder();
        
        buf.append(m_name).append('(').append(m_code).append('.').append(m_vendorId).append(')');
        buf.append(" mandatory:"+m_mandatory);
        // Enum values are listed only when present, as alias(value) pairs with no separator, for
        // example A(1)B(2).
        if (m_enumValues != null && m_enumValues.length>0) {
            buf.append(" enum:[");
            for (EnumValue m_enumValue : m_enumValues) {
                buf.append(m_enumValue.getAlias()).append('(').append(m_enumValue.getValue()).append(')');
            }
            buf.append(']');
        }

        return buf.toString();
    }

    //--------------------------------------------------------------------
    /**
     * Clone the object.
     *
     * @return  a new AvpDefEntry instance, same as the current one.
     *
     * @throws CloneNotSupportedException
     */
    //--------------------------------------------------------------------
    
    public Object clone()
    throws CloneNotSupportedException {
        
        // Shallow copy: the clone shares the enum value array and the AvpId with this entry.
        return (AvpDefEntry)super.clone();
    }
}

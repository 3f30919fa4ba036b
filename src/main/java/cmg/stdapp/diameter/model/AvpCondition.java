package cmg.stdapp.diameter.model;

//------------------------------------------------------------------------
/**
 * AVP condition that determines if given data matches the required value.
 *
 */
//------------------------------------------------------------------------

class AvpCondition implements Comparable<AvpCondition>, Cloneable {

    /** Key node. */
    private SimpleDiameterNode m_key;

    /** AVP ID. */
    private final AvpId m_avpId;
    
    /** Required value for this avp. */
    private final String m_requiredValue;

    //--------------------------------------------------------------------
    /**
     * Constructs a condition about the value of an AVP.
     *
     * @param key            key node for the AVP.
     * @param requiredValue  value that must match key specified by name in
     *                       order for the condition to be fulfilled.
     */
    //--------------------------------------------------------------------

    public AvpCondition(SimpleDiameterNode key, String requiredValue) {
        // Both checks matter beyond the constructor: compareTo(), equals() and hashCode() use the
        // AVP ID and the required value without null tests.
        if (key == null)
            throw new NullPointerException("key is null");
        if (requiredValue == null)
            throw new NullPointerException("requiredValue is null");
        m_key = key;
        // The AVP ID is fixed at construction, so it keeps the code and vendor ID the key had
        // then, even if the key node is later cloned or changed.
        m_avpId = new AvpId(key.getAvpCode(), key.getVendorId());
        m_requiredValue = requiredValue;
    }

    //--------------------------------------------------------------------
    /**
     * @return value that must match for the condition to be fulfilled.
     */
    //--------------------------------------------------------------------

    public String getRequiredValue() {
        return m_requiredValue;
    }

    //--------------------------------------------------------------------
    /**
     * @return key node.
     */
    //--------------------------------------------------------------------

    public SimpleDiameterNode getKey() {
        return m_key;
    }

    //-------------------------------------------------------------------------
    /**
     * @return AVP id.
     */
    //-------------------------------------------------------------------------

    public AvpId getAvpId() {
        return m_avpId;
    }

    //--------------------------------------------------------------------
    /**
     * @return AVP name.
     */
    //--------------------------------------------------------------------

    public String getName() {
        return m_key.getName();
    }

    //--------------------------------------------------------------------
    /**
     * Clones the condition. The key is also cloned.
     *
     * @return cloned object.
     */
    //--------------------------------------------------------------------

    public Object clone()
    throws CloneNotSupportedException {
        AvpCondition result = (AvpCondition)super.clone();
        // Only the key node is copied; the AVP ID and the required value are final and shared with
        // the original.
        result.m_key = (SimpleDiameterNode)m_key.clone();
        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Compares AVP condition against another. 
     *
     * @param  other other avp condition.
     * @return < 0 if this condition is less than the other condition,
     *         0 if they are equal and > 0 if this is greater than other.
     */
    //--------------------------------------------------------------------

    public int compareTo(AvpCondition other) {
        // Ordering is by AVP ID first, then by required value, which agrees with equals(), so
        // distinct conditions stay distinct in sorted sets.
        int result = m_avpId.compareTo(other.m_avpId);
        if (result == 0) {
            result = m_requiredValue.compareTo(other.m_requiredValue);
        }
        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Checks if this and object are equal.
     *
     * @param other other avp condition.
     * @return      true if and only if the two conditions are equal.
     */
    //--------------------------------------------------------------------

    public boolean equals(Object other) {
        if ((null == other) || !(other instanceof AvpCondition)) {
            return false;
        }
        AvpCondition avpCond = (AvpCondition)other;
        // The key node is not part of equality: two conditions on the same AVP with the same
        // required value are equal even with different key nodes.
        return  m_avpId.equals(avpCond.m_avpId) &&
                m_requiredValue.equals(avpCond.m_requiredValue);
    }

    //--------------------------------------------------------------------
    /**
     * @return hash code for the avp condition. The hash code is
     *         identical to any other avp condition that is equal to 
     *         this avp condition.
     */
    //--------------------------------------------------------------------
    
    public int hashCode() {
        // Built from the same two fields as equals(), so equal conditions hash equally.
        return m_avpId.hashCode() ^ m_requiredValue.hashCode();
    }

    //--------------------------------------------------------------------
    /**
     * Returns a string rendering of the condition.
     *
     * @return string rendering of the condition.
     */
    //--------------------------------------------------------------------

    public String toString() {
        // The vendor ID attribute is left out when it is 0.
        return 
            "<AvpCondition key=\"" + m_key.getName() + 
            "\" avpCode=\""        + m_avpId.getCode() +
            (m_avpId.getVendorId() != 0
                ? "\" avpVendorId=\"" + m_avpId.getVendorId() 
                : "") +
            "\" value=\""           + m_requiredValue +
            "\"/>";
    }

    //--------------------------------------------------------------------
    /**
     * Create a new FailedTest-instance for this condition. 
     * The FailedTest can be used to generate a diagnostic message. 
     *
     * @param message sendAnswer failure cause, if any.
     * @param modelName model name containing this condition.
     * @return new instance of the FailedTest-class.
     */
    //--------------------------------------------------------------------

    AvpFailedTest newFailedTest(String message, String modelName) {
        return new AvpFailedTest(message, modelName);
    }

    //--------------------------------------------------------------------
    /**
     * Describes test that failed to render EQ for test key.
     */
    //--------------------------------------------------------------------

    class AvpFailedTest extends FailedTest {

        //--------------------------------------------------------------------
        /**
         * Constructs complete FailedTest-structure.
         *
         * @param message sendAnswer failure cause, if any.
         * @param modelName model name containing this condition.
         */
        //--------------------------------------------------------------------

        public AvpFailedTest(String message, String modelName) {
            super(message, modelName);
        }

        //--------------------------------------------------------------------
        /**
         * Returns the required value for the key.
         * 
         * @return value required for the key to be equal.
         */
        //--------------------------------------------------------------------

        public String getRequiredValue() {
            // As an inner class, the failed test reads the required value from the condition that
            // created it.
            return AvpCondition.this.getRequiredValue();
        }

        //--------------------------------------------------------------------
        /**
         * Append a string description of the keyRequest to the StringBuilder
         * that is given to this method. 
         *
         * @param sb StringBuilder to which the data is appended.
         */
        //--------------------------------------------------------------------

        protected void appendToBuffer(StringBuilder sb) {
            // The required value is not part of this text; callers reach it through
            // getRequiredValue().
            sb.append(myModelName)
              .append(": ")
              .append(AvpCondition.this.getName())
              .append(AvpCondition.this.getAvpId().toString());
        }
    }
}

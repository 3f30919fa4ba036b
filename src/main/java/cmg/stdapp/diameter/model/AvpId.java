package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

//------------------------------------------------------------------------
/**
 * AVP identifier, which consists of the AVP code, and vendor ID.
 *
 *
 */
//------------------------------------------------------------------------

public class AvpId implements Comparable<AvpId>, Cloneable {

    /** AVP code. */
    private final int m_code;

    /** AVP Vendor ID. */
    private final int m_vendorId;

    //-------------------------------------------------------------------------
    /**
     * Constructs AVP id.
     *
     * @param code     AVP code.
     * @param vendorId AVP Vendor ID.
     */
    //-------------------------------------------------------------------------

    public AvpId(int code, int vendorId) {
        m_code = code;
        m_vendorId = vendorId;
    }

    //-------------------------------------------------------------------------
    /**
     * Constructs AVP id from an AVP (DiameterHeader).
     *
     * @param avp AVP or DiameterHeader.
     */
    //-------------------------------------------------------------------------

    public AvpId(Avp avp) {
        m_code = avp.getAvpCode();
        int vendorId = avp.getVendorId();
        // -1 is read as "no vendor" and stored as 0, so an AVP without a vendor equals AvpId(code,
        // 0).
        if (vendorId == -1)
            vendorId = 0;
        m_vendorId = vendorId;
    }

    //-------------------------------------------------------------------------
    /**
     * Constructs AVP id from a diameter node.
     *
     * @param node diameter node.
     */
    //-------------------------------------------------------------------------

    public AvpId(ModelNode node) {
        // Takes the node's vendor ID as reported, without the -1 to 0 mapping used for AVPs.
        m_code = node.getAvpCode();
        m_vendorId = node.getVendorId();
    }

    //-------------------------------------------------------------------------
    /**
     * @return AVP code.
     */
    //-------------------------------------------------------------------------

    public int getCode() {
        return m_code;
    }

    //-------------------------------------------------------------------------
    /**
     * @return AVP vendor id.
     */
    //-------------------------------------------------------------------------

    public int getVendorId() {
        return m_vendorId;
    }

    //-------------------------------------------------------------------------
    /**
     * Implement the compare method. Primary sort by code, secondary
     * sort by vendor id.
     *
     * @param other AVP id to compare against.
     *
     * @return negative if less, zero if equal, and positive if greater.
     */
    //-------------------------------------------------------------------------

    public int compareTo(AvpId other) {
        // Code decides the order and vendor ID only breaks ties, so (1, 10) sorts before (2, 0).
        int result = m_code - other.m_code;
        if (result == 0)
            result = m_vendorId - other.m_vendorId;
        return result;
    }

    //-------------------------------------------------------------------------
    /**
     * Extends the Object.equals() method.
     *
     * @param other AVP ID to compare against.
     *
     * @return true id other is equal, false if not.
     */
    //-------------------------------------------------------------------------

    public boolean equals(Object other) {
        if ((null == other) || !(other instanceof AvpId)) {
            return false;
        }
        AvpId avpId = (AvpId)other;
        return (m_code == avpId.m_code) && (m_vendorId == avpId.m_vendorId);
    }

    //-------------------------------------------------------------------------
    /**
     * Extends the Object.hashCode() method.
     *
     * @return the hash code.
     */
    //-------------------------------------------------------------------------

    public int hashCode() {
        // Equal IDs hash equally; distinct IDs can collide, for example (1, 0) and (0, 1) both
        // hash to 1, and equals() tells them apart.
        return m_code ^ m_vendorId;
    }

    //--------------------------------------------------------------------
    /**
     * Return a string description of the class content.
     *
     * @return string description.
     */
    //--------------------------------------------------------------------

    public String toString() {
        // Vendor ID 0 is left out of the text, so (263, 0) prints as <Avp code=263/>.
        return "<Avp code=" + m_code
                + (m_vendorId != 0 ? " vendorId=" + m_vendorId : "")
                + "/>";
    }

    //--------------------------------------------------------------------
    /**
     * Clone the object.
     *
     * @return a new AvpId instance, same as the current one.
     *
     * @throws CloneNotSupportedException
     */
    //--------------------------------------------------------------------

    public Object clone()
    throws CloneNotSupportedException {
        return super.clone();
    }

}

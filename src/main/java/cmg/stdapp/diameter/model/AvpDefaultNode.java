package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

//------------------------------------------------------------------------
/**
 * Default avp node.
 *
 */
//------------------------------------------------------------------------

class AvpDefaultNode extends FilterNode {

    /**
     * m_count counts getAvp() calls since the last clear(); m_useDefault records whether the first
     * call fell back to m_defaultAvp.
     */
    private Avp       m_defaultAvp;
    private int       m_count;
    private boolean   m_useDefault;

    //--------------------------------------------------------------------
    /**
     * Construct an AvpDefaultNode with the given subnode and default AVP.
     *
     * @param node     model node.
     * @param avp      AVP to be used if node doesn't produce values.
     */
    //--------------------------------------------------------------------

    public AvpDefaultNode(ModelNode node, Avp avp) {
        super(node);
        init(avp);
    }

    //--------------------------------------------------------------------
    /**
     * Construct an AvpDefaultNode with the given key, subnode and default AVP.
     *
     * @param key      map key.
     * @param node     model node.
     * @param avp      AVP to be used if node doesn't produce values.
     */
    //--------------------------------------------------------------------

    public AvpDefaultNode(String key, ModelNode node, Avp avp) {
        super(key, node);
        init(avp);
    }

    //--------------------------------------------------------------------
    /**
     * Init this node.
     *
     * @param avp      AVP to be used if node doesn't produce values.
     */
    //--------------------------------------------------------------------

    private void init(Avp avp)
    {
        m_count = 0;
        m_useDefault = false;
        m_defaultAvp = avp;
    }

    //--------------------------------------------------------------------
    /**
     * Clear the internal data.
     */
    //--------------------------------------------------------------------

    void clear() {
        // Without a subnode there is nothing to clear below; only the local counters are reset.
        if (isNodeSet())
            super.clear();
        m_count = 0;
        m_useDefault = false;
    }

    //--------------------------------------------------------------------
    /**
     * Structurally clone the object. A new subnode is created by copying
     * the old subnode. Depends on public or protected subclasses to override
     * this and invoke it.
     *
     * @exception CloneNotSupportedException if clone is not supported.
     */
    //--------------------------------------------------------------------

    public Object clone()
    throws CloneNotSupportedException {
        AvpDefaultNode result = (AvpDefaultNode)super.clone();

        // The clone starts a new getAvp() sequence instead of continuing the original's.
        result.m_count = 0;
        result.m_useDefault = false;

        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Get an AVP that is supported by the model. If the subnode doesn't
     * return an AVP, or either the m_defaultAvp value is used.
     *
     * @return AVP object or null.
     */
    //--------------------------------------------------------------------

    Avp getAvp() {
        // The first call decides the whole sequence. If the subnode yields A then B, the calls
        // return A, B, null. If it yields nothing, they return the default AVP once and then null.
        if (m_count++ == 0) {
            Avp avp = null;
            if (isNodeSet())
                avp = super.getAvp();
            m_useDefault = (avp == null);
            return (m_useDefault ? m_defaultAvp : avp);
        }

        // After the default was returned, the subnode is not asked again until clear().
        if (m_useDefault)
            return null;

        return super.getAvp();
    }

    //--------------------------------------------------------------------
    /**
     * Return the AVP code of the subnode, or of the default AVP when
     * no subnode is set.
     */
    //--------------------------------------------------------------------

    public int getAvpCode() {
        // Without a subnode, m_defaultAvp must be non-null or this throws; the same holds for
        // getVendorId(), isMFlagSet() and toString().
        return (!isNodeSet() ? m_defaultAvp.getAvpCode() : super.getAvpCode());
    }

    //--------------------------------------------------------------------
    /**
     * Return the vendor ID of the subnode, or of the default AVP when
     * no subnode is set.
     *
     * @return AVP vendor ID.
     */
    //--------------------------------------------------------------------

    public int getVendorId() {
        if (!isNodeSet()) {
            int vendorId = m_defaultAvp.getVendorId();
            // A negative vendor ID is reported as 0, matching the -1 to 0 mapping in AvpId.
            return (vendorId < 0 ? 0 : vendorId);
        }
        else
            return super.getVendorId();
    }

    //--------------------------------------------------------------------
    /**
     * Fill the MapEntryArray.
     */
    //--------------------------------------------------------------------

    void fillMapEntryArray(MapEntryArray values) throws ModelException {
        if (isNodeSet())
            super.fillMapEntryArray(values);
    }

    //--------------------------------------------------------------------
    /**
     * Pass the AVP to the subnode, if any.
     */
    //--------------------------------------------------------------------

    void setAvp(Avp avp) throws ModelException {
        // Without a subnode, received AVPs are dropped; the default AVP is only used by getAvp().
        if (isNodeSet())
            super.setAvp(avp);
    }

    //--------------------------------------------------------------------
    /**
     * Return the M flag setting of the subnode, or of the default AVP
     * when no subnode is set.
     *
     * @return true if M flag is set, false otherwize.
     */
    //--------------------------------------------------------------------

    public boolean isMFlagSet() {
        if (!isNodeSet())
            return m_defaultAvp.getMBit();
        else
            return super.isMFlagSet();
    }

    //--------------------------------------------------------------------
    /**
     * Return a string description of the object.
     */
    //--------------------------------------------------------------------

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("<AvpDefault id=").append(getId());
        sb.append(" count=").append(m_count);
        sb.append(" useDefault=").append(m_useDefault);
        sb.append(" avpCode=").append(m_defaultAvp.getAvpCode());
        sb.append(" vendorId=").append(m_defaultAvp.getVendorId());
        sb.append(" defaultAvp=\"").append(m_defaultAvp.toString()).append("\">\n");

        if (isNodeSet())
            sb.append(ModelNode.indent(node().toString()));

        sb.append("</AvpDefault>");

        return sb.toString();
    }

}

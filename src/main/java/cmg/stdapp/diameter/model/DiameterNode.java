/*
 * Base for nodes bound to one AVP definition. It keeps the name, code, vendor id and M flag. At
 * construction it stamps them onto a prototype empty AVP, which subclasses reach through emptyAvp.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

abstract class DiameterNode
extends ModelNode
{
    public static final int VENDORID_NOT_SET = 0;
    
    private final String m_name;
    private final int m_avpCode;
    private final int m_vendorId;
    private final boolean m_mflag;
    private final Avp m_emptyAvp;

    public DiameterNode(final String name, final int avpCode, final boolean mflag, final Avp emptyAvp)
    {
        this(name, avpCode, VENDORID_NOT_SET, mflag, emptyAvp);
    }

    /**
     * Writes the code, the M bit and, unless vendorId is VENDORID_NOT_SET (0), the vendor id into
     * the passed AVP itself, which therefore must not be null.
     */
    public DiameterNode(final String name, final int avpCode, final int vendorId, final boolean mflag, final Avp emptyAvp)
    {
        m_name = name;
        m_avpCode = avpCode;
        m_vendorId = vendorId;
        m_mflag = mflag;
        emptyAvp.setAvpCode(avpCode);
        if(vendorId != VENDORID_NOT_SET)
            emptyAvp.setVendorId(vendorId);
        emptyAvp.setMBit(mflag);
        m_emptyAvp = emptyAvp;
    }

    public String getName()
    {
        return m_name;
    }

    public int getAvpCode()
    {
        return m_avpCode;
    }

    public int getVendorId()
    {
        return m_vendorId;
    }

    public boolean isMFlagSet()
    {
        return m_mflag;
    }
    
    Avp emptyAvp()
    {
        return m_emptyAvp;
    }
    
    /**
     * Each subclass supplies its own type code.
     */
    public abstract int getAvpType();
}

/*
 * UTF8 string node that differs from its parent only by reporting AVP type code 12.
 */
package cmg.stdapp.diameter.model;

class DiameterURINode
extends UTF8StringNode
{
    public DiameterURINode(final String name, final int avpCode, final int vendorId, final boolean mflag)
    {
        super(name, avpCode, vendorId, mflag);
    }
    
    public int getAvpType()
    {
        return 12;
    }
}

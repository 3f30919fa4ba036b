/*
 * UTF8 string node that differs from its parent only by reporting AVP type code 11.
 */
package cmg.stdapp.diameter.model;

class DiameterIdentityNode
extends UTF8StringNode
{
    public DiameterIdentityNode(final String name, final int avpCode, final int vendorId, final boolean mflag)
    {
        super(name, avpCode, vendorId, mflag);
    }
    
    public int getAvpType()
    {
        return 11;
    }
}

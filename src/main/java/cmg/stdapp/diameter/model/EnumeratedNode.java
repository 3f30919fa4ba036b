/*
 * Integer32 node that differs from its parent only by reporting AVP type code 13.
 */
package cmg.stdapp.diameter.model;

class EnumeratedNode
extends Integer32Node
{
    public EnumeratedNode(final String name, final int avpCode, final int vendorId, final boolean mflag)
    {
        super(name, avpCode, vendorId, mflag);
    }
    
    public int getAvpType()
    {
        return 13;
    }
}

/*
 * Maps a Diameter Float32 AVP to a Java Float value; the superclass receives a zero-valued Float32
 * as its empty AVP, and the overrides convert between map values and AVPs.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Float32;

class Float32Node
    extends SimpleDiameterNode
{
    public Float32Node(String name, int code, int vendorId, boolean mFlag)
    {
        super(name, code, vendorId, mFlag, initEmptyAvp());
    }

    private static Avp initEmptyAvp()
    {
        Float32 f32 = new Float32();
        f32.setValue(0.0F);
        return f32;
    }

    @Override
    Object normalizeMapValue(Object value)
    throws ModelException
    {
        if (value instanceof Float)
        {
            return value;
        }
        // Other numbers are narrowed, so Integer 3 becomes 3.0F and Double 1e40 becomes Float
        // infinity; any other object is parsed from its text, so "2.5" gives 2.5F, and a
        // NumberFormatException is rethrown as ParseException naming this node.
        if (value instanceof Number)
        {
            return new Float(((Number)value).floatValue());
        }
        try
        {
            return Float.valueOf(value.toString());
        } catch (NumberFormatException e)
        {
            throw new ParseException(getName() + ": Illegal value \"" + value.toString() + "\": ", e);
        }
    }

    @Override
    Object extractValueFromAvp(Avp avp)
    throws AvpDataException
    {
        // Float32 data is exactly 4 octets; any other length is rejected before reading.
        if (avp.getDataLength() != 4)
        {
            throw new AvpDataException(getName() + ": Avp length not 4 octets");
        }
        return new Float(avp.getAsFloat());
    }

    @Override
    Avp createAvp(Object value)
    {
        Float32 f32 = new Float32();
        if (value instanceof Number)
        {
            f32.setValue(((Number)value).floatValue());
        }
        else
        {
            f32.setValue(Float.parseFloat(value.toString()));
        }
        return f32;
    }

    @Override
    public int getAvpType()
    {
        return 5;
    }
}

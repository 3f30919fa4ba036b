/*
 * Maps a Diameter Float64 AVP to a Java Double value; the superclass receives a zero-valued
 * Float64 as its empty AVP, and the overrides convert between map values and AVPs.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Float64;

class Float64Node
    extends SimpleDiameterNode
{
    public Float64Node(String name, int code, int vendorId, boolean mFlag)
    {
        super(name, code, vendorId, mFlag, initEmptyAvp());
    }

    private static Avp initEmptyAvp()
    {
        Float64 f64 = new Float64();
        f64.setValue(0.0);
        return f64;
    }

    @Override
    Object normalizeMapValue(Object value)
    throws ModelException
    {
        if (value instanceof Double)
        {
            return value;
        }
        // Other numbers are widened, so Float 0.1F becomes 0.10000000149011612 rather than 0.1;
        // any other object is parsed from its text, and a NumberFormatException is rethrown as
        // ParseException naming this node.
        if (value instanceof Number)
        {
            return new Double(((Number)value).doubleValue());
        }
        try
        {
            return Double.valueOf(value.toString());
        } catch (NumberFormatException e)
        {
            throw new ParseException(getName() + ": Illegal value \"" + value.toString() + "\": ", e);
        }
    }

    @Override
    Object extractValueFromAvp(Avp avp)
    throws AvpDataException
    {
        // Float64 data is exactly 8 octets; any other length is rejected before reading.
        if (avp.getDataLength() != 8)
        {
            throw new AvpDataException(getName() + ": Avp length not 8 octets");
        }
        return new Double(avp.getAsDouble());
    }

    @Override
    Avp createAvp(Object value)
    {
        Float64 f64 = new Float64();
        if (value instanceof Number)
        {
            f64.setValue(((Number)value).doubleValue());
        }
        else
        {
            f64.setValue(Double.parseDouble(value.toString()));
        }
        return f64;
    }

    @Override
    public int getAvpType()
    {
        return 6;
    }
}

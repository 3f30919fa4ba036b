/*
 * Wraps one AttributeValueType as a Streamable so AttributeValueTypeHelper.insert can place it in
 * an Any. _read, _write and _type each delegate to the helper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AttributeValueTypeHolder
    implements Streamable
{

    /**
     * Stays null after the no-argument constructor until _read or a direct assignment fills it.
     */
    public AttributeValueType value;
    public AttributeValueTypeHolder()
    {
    }


    public AttributeValueTypeHolder(AttributeValueType attributevaluetype)
    {
        value = attributevaluetype;
    }

    public void _read(InputStream inputstream)
    {
        value = AttributeValueTypeHelper.read(inputstream);
    }

    public void _write(OutputStream outputstream)
    {
        AttributeValueTypeHelper.write(outputstream, value);
    }

    public TypeCode _type()
    {
        return AttributeValueTypeHelper.type();
    }
}

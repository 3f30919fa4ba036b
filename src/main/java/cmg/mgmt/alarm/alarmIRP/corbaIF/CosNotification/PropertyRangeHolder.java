/*
 * Wraps one PropertyRange in a mutable box so it can be passed as a CORBA out or inout argument,
 * with reading, writing and the type code all left to PropertyRangeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class PropertyRangeHolder
	implements Streamable
{
	public PropertyRange value;

	public PropertyRangeHolder()
	{
	}
	public PropertyRangeHolder(PropertyRange initial)
	{
		value = initial;
	}
	public void _read(InputStream i)
	{
		value = PropertyRangeHelper.read(i);
	}
	public void _write(OutputStream o)
	{
		PropertyRangeHelper.write(o,value);
	}
	public TypeCode _type()
	{
		return PropertyRangeHelper.type();
	}
}

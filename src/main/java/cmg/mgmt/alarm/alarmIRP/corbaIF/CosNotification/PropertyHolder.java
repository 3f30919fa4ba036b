/*
 * Wraps one Property in a mutable box so it can be passed as a CORBA out or inout argument, with
 * reading, writing and the type code all left to PropertyHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class PropertyHolder
	implements Streamable
{
	public Property value;

	public PropertyHolder()
	{
	}
	public PropertyHolder(Property initial)
	{
		value = initial;
	}
	public void _read(InputStream i)
	{
		value = PropertyHelper.read(i);
	}
	public void _write(OutputStream o)
	{
		PropertyHelper.write(o,value);
	}
	public TypeCode _type()
	{
		return PropertyHelper.type();
	}
}

/*
 * Wraps a Property array in a mutable box so the sequence can be passed as a CORBA out or inout
 * argument, with marshalling and the type code left to PropertySeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class PropertySeqHolder
	implements Streamable
{
	public Property[] value;

	public PropertySeqHolder()
	{
	}
	public PropertySeqHolder(Property[] initial)
	{
		value = initial;
	}
	public void _read(InputStream i)
	{
		value = PropertySeqHelper.read(i);
	}
	public void _write(OutputStream o)
	{
		PropertySeqHelper.write(o,value);
	}
	public TypeCode _type()
	{
		return PropertySeqHelper.type();
	}
}

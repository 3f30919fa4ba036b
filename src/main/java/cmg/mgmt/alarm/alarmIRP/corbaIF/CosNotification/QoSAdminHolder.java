/*
 * Wraps one QoSAdmin reference in a mutable box so it can be passed as a CORBA out or inout
 * argument, with marshalling and the type code left to QoSAdminHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class QoSAdminHolder
	implements Streamable
{
	public QoSAdmin value;

	public QoSAdminHolder()
	{
	}
	public QoSAdminHolder(QoSAdmin initial)
	{
		value = initial;
	}
	public void _read(InputStream i)
	{
		value = QoSAdminHelper.read(i);
	}
	public void _write(OutputStream o)
	{
		QoSAdminHelper.write(o,value);
	}
	public TypeCode _type()
	{
		return QoSAdminHelper.type();
	}
}

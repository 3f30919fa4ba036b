/*
 * Mutable out/inout carrier for an EventHeader whose _read, _write and _type all defer to
 * EventHeaderHelper, so the marshalling and the TypeCode come from there.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class EventHeaderHolder
	implements Streamable
{
  /**
   * May be null; it is passed to EventHeaderHelper.write unchanged.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader value;

	public EventHeaderHolder()
	{
	}

	public EventHeaderHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader value)
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value = EventHeaderHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		EventHeaderHelper.write(os, value);
	}

	public TypeCode _type()
	{
		return EventHeaderHelper.type();
	}
}

/*
 * Mutable carrier for a StructuredEvent array whose _read, _write and _type all defer to
 * EventBatchHelper, so the marshalling and the TypeCode come from there.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class EventBatchHolder
	implements Streamable
{
  /**
   * May be null; it is passed to EventBatchHelper.write unchanged.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent[] value;

	public EventBatchHolder()
	{
	}

	public EventBatchHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent[] value)
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value = EventBatchHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		EventBatchHelper.write(os, value);
	}

	public TypeCode _type()
	{
		return EventBatchHelper.type();
	}
}

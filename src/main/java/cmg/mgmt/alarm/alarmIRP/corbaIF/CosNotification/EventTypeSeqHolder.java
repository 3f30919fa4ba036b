/*
 * Wraps an EventType array as a CORBA Streamable so it can travel inside an Any; reading, writing
 * and the TypeCode all come from EventTypeSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class EventTypeSeqHolder implements org.omg.CORBA.portable.Streamable 
{

	public EventType[] value;

	public EventTypeSeqHolder() 
	{
	}

	public EventTypeSeqHolder(EventType[] value) 
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream _in) 
	{
		this.value = EventTypeSeqHelper.read(_in);
  	}

  	public void _write(org.omg.CORBA.portable.OutputStream _out) 
  	{
    	EventTypeSeqHelper.write(_out, this.value);
  	}

  	public org.omg.CORBA.TypeCode _type() 
  	{
    	return EventTypeSeqHelper.type();
  	}
  
}

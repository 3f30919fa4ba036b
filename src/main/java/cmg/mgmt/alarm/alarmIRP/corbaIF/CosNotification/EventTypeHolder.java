/*
 * Carries an EventType through CORBA Streamable calls and hands reading, writing and its TypeCode
 * to EventTypeHelper; value can be set directly or through the constructor.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class EventTypeHolder implements org.omg.CORBA.portable.Streamable 
{

  public EventType value;

  public EventTypeHolder() 
  {
  }

  public EventTypeHolder(EventType value) 
  {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream _in) 
  {
    this.value = EventTypeHelper.read(_in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream _out) 
  {
    EventTypeHelper.write(_out, this.value);
  }

  public org.omg.CORBA.TypeCode _type() 
  {
    return EventTypeHelper.type();
  }
}

/*
 * Wraps a PushConsumer reference for streamable parameter passing, using PushConsumerHelper for
 * reading, writing and the TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PushConsumerHolder implements org.omg.CORBA.portable.Streamable
{
  public PushConsumer value;

  public PushConsumerHolder()
  {
  }

  public PushConsumerHolder (PushConsumer value)
  {
    this.value = value;
  }

  public void _read (org.omg.CORBA.portable.InputStream input)
  {
    value = PushConsumerHelper.read(input);
  }

  public void _write (org.omg.CORBA.portable.OutputStream output)
  {
    PushConsumerHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PushConsumerHelper.type();
  }

}

/*
 * Carries a PullConsumer reference as a streamable parameter value. _read and _write defer to
 * PullConsumerHelper's stream methods, and _type returns the helper's shared TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PullConsumerHolder implements org.omg.CORBA.portable.Streamable
{
  public PullConsumer value;

  public PullConsumerHolder()
  {
  }

  public PullConsumerHolder (PullConsumer value)
  {
    this.value = value;
  }

  public void _read (org.omg.CORBA.portable.InputStream input)
  {
    value = PullConsumerHelper.read(input);
  }

  public void _write (org.omg.CORBA.portable.OutputStream output)
  {
    PullConsumerHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PullConsumerHelper.type();
  }

}

/*
 * Wraps a StructuredProxyPullConsumer reference so it can be passed as an out or inout argument;
 * reading, writing and the TypeCode all go through StructuredProxyPullConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class StructuredProxyPullConsumerHolder implements org.omg.CORBA.portable.Streamable
{
  public StructuredProxyPullConsumer value = null;
  public StructuredProxyPullConsumerHolder()
  {
  }
  public StructuredProxyPullConsumerHolder(StructuredProxyPullConsumer value)
  {
    this.value = value;
  }
  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with whatever reference the helper decodes from the stream.
    value = StructuredProxyPullConsumerHelper.read(i);
  }
  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    StructuredProxyPullConsumerHelper.write(o, value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return StructuredProxyPullConsumerHelper.type();
  }
}

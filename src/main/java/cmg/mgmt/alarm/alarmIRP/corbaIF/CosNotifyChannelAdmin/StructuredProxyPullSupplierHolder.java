/*
 * Carries a StructuredProxyPullSupplier reference for out and inout parameters, and hands
 * marshalling and the TypeCode to StructuredProxyPullSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class StructuredProxyPullSupplierHolder implements org.omg.CORBA.portable.Streamable
{
  public StructuredProxyPullSupplier value = null;
  public StructuredProxyPullSupplierHolder()
  {
  }
  public StructuredProxyPullSupplierHolder(StructuredProxyPullSupplier value)
  {
    this.value = value;
  }
  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = StructuredProxyPullSupplierHelper.read(i);
  }
  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    // A null value is written as it is, since the helper's write accepts null.
    StructuredProxyPullSupplierHelper.write(o, value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return StructuredProxyPullSupplierHelper.type();
  }
}

/*
 * Holds a PullSupplier reference for streamable parameter passing. Reading, writing and the
 * TypeCode all come from PullSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PullSupplierHolder implements org.omg.CORBA.portable.Streamable
{
  public PullSupplier value;

  public PullSupplierHolder()
  {
  }

  public PullSupplierHolder (PullSupplier value)
  {
    this.value = value;
  }

  public void _read (org.omg.CORBA.portable.InputStream input)
  {
    value = PullSupplierHelper.read(input);
  }

  public void _write (org.omg.CORBA.portable.OutputStream output)
  {
    PullSupplierHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PullSupplierHelper.type();
  }

}

/*
 * Streamable wrapper holding a MappingFilter reference for out and inout arguments or Any values.
 * Reading and writing go through MappingFilterHelper, so a reference read from a stream arrives as
 * an unchecked-narrowed stub.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingFilterHolder
		implements org.omg.CORBA.portable.Streamable
{
  public MappingFilter value;

  public MappingFilterHolder ()
  {
  }

  public MappingFilterHolder ( MappingFilter value)
  {
    this.value = value;
  }

  public void _read ( org.omg.CORBA.portable.InputStream in)
  {
    this.value = MappingFilterHelper. read (in);
  }

  public void _write ( org.omg.CORBA.portable.OutputStream out)
  {
    MappingFilterHelper. write (out, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return MappingFilterHelper. type ();
  }

}

/*
 * Streamable wrapper that lets UnsupportedFilterableData be read from or written to a stream and
 * carried in an Any. Each method defers to UnsupportedFilterableDataHelper, and _read replaces
 * value with the decoded exception.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class UnsupportedFilterableDataHolder
		implements org.omg.CORBA.portable.Streamable
{
  public UnsupportedFilterableData value;

  public UnsupportedFilterableDataHolder ()
  {
  }

  public UnsupportedFilterableDataHolder ( UnsupportedFilterableData value)
  {
    this.value = value;
  }

  public void _read ( org.omg.CORBA.portable.InputStream in)
  {
    this.value = UnsupportedFilterableDataHelper. read (in);
  }

  public void _write ( org.omg.CORBA.portable.OutputStream out)
  {
    UnsupportedFilterableDataHelper. write (out, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return UnsupportedFilterableDataHelper. type ();
  }

}

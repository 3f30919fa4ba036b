/*
 * Wraps one MappingConstraintPair as a Streamable so it can travel inside an Any or as an out or
 * inout argument. _read replaces value with a freshly read struct, and _write and _type defer to
 * MappingConstraintPairHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintPairHolder
		implements org.omg.CORBA.portable.Streamable
{
  public MappingConstraintPair value;

  public MappingConstraintPairHolder ()
  {
  }

  public MappingConstraintPairHolder ( MappingConstraintPair value)
  {
    this.value = value;
  }

  public void _read ( org.omg.CORBA.portable.InputStream in)
  {
    this.value = MappingConstraintPairHelper. read (in);
  }

  public void _write ( org.omg.CORBA.portable.OutputStream out)
  {
    MappingConstraintPairHelper. write (out, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return MappingConstraintPairHelper. type ();
  }

}

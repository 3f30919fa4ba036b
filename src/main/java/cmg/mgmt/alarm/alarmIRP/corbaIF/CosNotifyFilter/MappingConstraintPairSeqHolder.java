/*
 * Streamable wrapper for a MappingConstraintPair array, used for Any insertion and for out or
 * inout arguments. _write passes value to MappingConstraintPairSeqHelper.write, which throws
 * BAD_PARAM while value is still null, so set value before writing.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintPairSeqHolder
		implements org.omg.CORBA.portable.Streamable
{
  public MappingConstraintPair[] value;

  public MappingConstraintPairSeqHolder ()
  {
  }

  public MappingConstraintPairSeqHolder ( MappingConstraintPair[] value)
  {
    this.value = value;
  }

  public void _read ( org.omg.CORBA.portable.InputStream in)
  {
    this.value = MappingConstraintPairSeqHelper. read (in);
  }

  public void _write ( org.omg.CORBA.portable.OutputStream out)
  {
    MappingConstraintPairSeqHelper. write (out, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return MappingConstraintPairSeqHelper. type ();
  }

}

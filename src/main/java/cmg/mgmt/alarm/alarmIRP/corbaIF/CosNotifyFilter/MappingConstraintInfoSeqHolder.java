package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Holds a MappingConstraintInfo array as a Streamable so the ORB can carry the sequence in an Any
 * or an out parameter. Each call forwards to MappingConstraintInfoSeqHelper; a null value makes
 * _write raise BAD_PARAM.
 */
public final class MappingConstraintInfoSeqHolder implements org.omg.CORBA.portable.Streamable{
  public MappingConstraintInfo value[] = null;

  public MappingConstraintInfoSeqHolder() {
  }

  public MappingConstraintInfoSeqHolder(MappingConstraintInfo[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = MappingConstraintInfoSeqHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    MappingConstraintInfoSeqHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return MappingConstraintInfoSeqHelper.type();
  }
}

package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Wraps a MappingConstraintInfo in a Streamable so the ORB can carry it in an Any or an out
 * parameter. _read, _write and _type all forward to MappingConstraintInfoHelper, and value is null
 * until it is set or read.
 */
public final class MappingConstraintInfoHolder implements org.omg.CORBA.portable.Streamable{
  public MappingConstraintInfo value = null;

  public MappingConstraintInfoHolder() {
  }

  public MappingConstraintInfoHolder(MappingConstraintInfo initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = MappingConstraintInfoHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    MappingConstraintInfoHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return MappingConstraintInfoHelper.type();
  }
}

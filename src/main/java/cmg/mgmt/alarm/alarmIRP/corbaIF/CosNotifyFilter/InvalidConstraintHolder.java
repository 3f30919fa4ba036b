/*
 * Wraps an InvalidConstraint in a Streamable so the ORB can marshal it, for example inside an Any
 * or as an out parameter. Reading, writing and the type code are all handed to
 * InvalidConstraintHelper, and value stays null until it is set or read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class InvalidConstraintHolder implements org.omg.CORBA.portable.Streamable{
  public InvalidConstraint value = null;

  public InvalidConstraintHolder() {
  }

  public InvalidConstraintHolder(InvalidConstraint initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = InvalidConstraintHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    InvalidConstraintHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return InvalidConstraintHelper.type();
  }
}

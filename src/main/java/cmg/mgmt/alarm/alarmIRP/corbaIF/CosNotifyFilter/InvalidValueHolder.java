package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Holder for InvalidValue. _write passes value to the helper, which throws a NullPointerException
 * if value is still null.
 */
public final class InvalidValueHolder implements org.omg.CORBA.portable.Streamable{
  public InvalidValue value = null;

  public InvalidValueHolder() {
  }

  public InvalidValueHolder(InvalidValue initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = InvalidValueHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    InvalidValueHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return InvalidValueHelper.type();
  }
}

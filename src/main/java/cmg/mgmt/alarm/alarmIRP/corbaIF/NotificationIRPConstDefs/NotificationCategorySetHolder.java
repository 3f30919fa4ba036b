package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

//此Holder类是用它的对象来包容另一个对象.此对象值通过filed value来存取.
public final class NotificationCategorySetHolder implements org.omg.CORBA.portable.Streamable{
  /**
   * Starts as null, so _write before any assignment hands null to the helper; set value first.
   */
  public String[] value = null;

  //creates and initiates an instance of <tt>NotificationCategorySetHolder</tt>
  public NotificationCategorySetHolder() {
  }
  /**
   * Creates and initiates an instance of <tt>NotificationCategorySetHolder<tt>
   * @param initial initial value.
   */
  public NotificationCategorySetHolder(final String[] initial) {
    value = initial;
  }

  //for read value from the input stream
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    // The whole array is replaced by the one read; the earlier reference is dropped, not filled
    // in.
    value = NotificationCategorySetHelper.read(input);
  }
  //for write value into the output stream.
  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    // The array is written by reference as it stands, so changes made to it before this call are
    // what go out.
    NotificationCategorySetHelper.write(output, value);
  }
  //return an instance of <tt>TypeCode</tt> that represents a type value.
  public org.omg.CORBA.TypeCode _type() {
    return NotificationCategorySetHelper.type();
  }

}

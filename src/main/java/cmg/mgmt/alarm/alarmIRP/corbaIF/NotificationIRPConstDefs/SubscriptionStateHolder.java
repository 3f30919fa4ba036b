package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class SubscriptionStateHolder implements org.omg.CORBA.portable.Streamable {

  public SubscriptionState value;
  public SubscriptionStateHolder(){}

  /*
   * Create and initiates an instance of <tt>SubscriptionStateHolder</tt>
   * @param initial The initialize value
   */
  public SubscriptionStateHolder(final SubscriptionState initial) {
    value = initial;
  }
  /* Read the value from the given InputStream.
   * @param input The input stream to read from.
   */
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    // Replaces value with one of the shared state instances, or throws on an unknown number.
    value = SubscriptionStateHelper.read(input);
  }
  /*
   * Write the value into the given OutputStream.
   * @param output The output stream to write to.
   */
  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    // A null value makes the helper throw BAD_PARAM before anything is written.
    SubscriptionStateHelper.write(output, value);
  }
  /*
   *  Return an instance of <tt>TypeCode</tt> that represents the
   *  SubscriptionState type.
   */
  public org.omg.CORBA.TypeCode _type(){
    return SubscriptionStateHelper.type();
  }

}

/*
 * Holds an AtLeastOneNotificationCategoryNotSupported exception as a Streamable so it can travel
 * inside an Any, with all marshalling and the type code delegated to its helper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class AtLeastOneNotificationCategoryNotSupportedHolder implements org.omg.CORBA.portable.Streamable{
  public AtLeastOneNotificationCategoryNotSupported value = null;

  public AtLeastOneNotificationCategoryNotSupportedHolder() {
  }
  //wrapped a given exception with this constructor! return the newly 
  //created holder class.
  public AtLeastOneNotificationCategoryNotSupportedHolder(final AtLeastOneNotificationCategoryNotSupported initial) {
    value = initial;
  }

  /**
   * Replaces value with a new exception read from the stream; a mismatched repository id raises
   * MARSHAL in the helper.
   */
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    value = AtLeastOneNotificationCategoryNotSupportedHelper.read(input);
  }

  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    AtLeastOneNotificationCategoryNotSupportedHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type(){
    return AtLeastOneNotificationCategoryNotSupportedHelper.type();
  }

}

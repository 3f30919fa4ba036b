/*
 * Holds a String array of subscription ids as a Streamable, handing reading, writing and the type
 * code to SubscriptionIdSetHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class SubscriptionIdSetHolder implements org.omg.CORBA.portable.Streamable {

  public String[] value;
  public SubscriptionIdSetHolder(){}

  public SubscriptionIdSetHolder(final String[] initial) {
    value = initial;
  }

  /**
   * Replaces value with the array read from the stream.
   */
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    value = SubscriptionIdSetHelper.read(input);
  }

  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    SubscriptionIdSetHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type(){
    return SubscriptionIdSetHelper.type();
  }

}

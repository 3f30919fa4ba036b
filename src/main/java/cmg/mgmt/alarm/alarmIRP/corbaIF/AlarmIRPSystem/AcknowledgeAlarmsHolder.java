/*
 * Wraps an AcknowledgeAlarms exception in a Streamable holder so it can be placed in an Any;
 * reading and writing go through AcknowledgeAlarmsHelper, which checks the repository id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class AcknowledgeAlarmsHolder implements org.omg.CORBA.portable.Streamable {

  //instance variables
  public AcknowledgeAlarms value;

  //constructors
  public AcknowledgeAlarmsHolder() {
  }

  public AcknowledgeAlarmsHolder(AcknowledgeAlarms initial) {
    value = initial;
  }

  //operations
  public void _read(org.omg.CORBA.portable.InputStream input) {
    value = AcknowledgeAlarmsHelper.read(input);
  }

  public void _write(org.omg.CORBA.portable.OutputStream output) {
    AcknowledgeAlarmsHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return AcknowledgeAlarmsHelper.type();
  }
}

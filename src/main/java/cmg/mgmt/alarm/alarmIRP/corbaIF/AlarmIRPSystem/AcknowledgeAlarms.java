/*
 * Defines a CORBA user exception that carries a single reason string. Its repository id comes from
 * AcknowledgeAlarmsHelper, and equality and toString look only at reason.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class AcknowledgeAlarms extends org.omg.CORBA.UserException {

  //instance variables
  public String reason;

  //constructors
  public AcknowledgeAlarms() {
    super(AcknowledgeAlarmsHelper.id());
  }

  public AcknowledgeAlarms(String _reason) {
    this();
    this.reason = _reason;
  }

  /**
   * The exception message becomes the repository id, a space and _reason2, while the reason field
   * itself is set from the second argument.
   */
  public AcknowledgeAlarms(String _reason2, String _reason) {
    super(AcknowledgeAlarmsHelper.id() + " " + _reason2);
    this.reason = _reason;
  }

  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AcknowledgeAlarms {");
    sb.append("\n");
    sb.append("java.lang.String reason=");
    // A null reason prints as the bare text null; a non-null one is printed inside double quotes.
    sb.append(((this.reason!=null) ? "\"" + this.reason + "\"" : null));
    sb.append("\n");
    sb.append("}");
    return sb.toString();
  }

  public boolean equals(java.lang.Object obj) {

    if (this == obj)
      return true;

    if (obj == null)
      return false;

    if (!(obj instanceof AcknowledgeAlarms))
      return false;

    AcknowledgeAlarms _acknowledgeAlarms = (AcknowledgeAlarms)obj;
    boolean _equal;
    int i = 1;
    // Two null reasons count as equal, but one null and one non-null reason do not.
    _equal = ((this.reason==null && _acknowledgeAlarms.reason==null) || (this.reason!=null && _acknowledgeAlarms.reason!=null && this.reason.equals(_acknowledgeAlarms.reason)));
    return _equal;
  }
}

/*
 * Signals that fetching the alarm IRP version failed, as a CORBA user exception whose only state
 * is a reason string, and GetAlarmIRPVersionHelper gives its repository id and wire form.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class GetAlarmIRPVersion extends org.omg.CORBA.UserException
{
  public String reason;

  public GetAlarmIRPVersion()
  { super(GetAlarmIRPVersionHelper.id());
  }

  public GetAlarmIRPVersion(
    String _reason)
  {
    // Delegating to the no-argument constructor sets the message to the bare id() before reason is
    // filled in.
    this();
    reason = _reason;
  }

  public GetAlarmIRPVersion(
    String $reason,
    String _reason)
  {
    super(GetAlarmIRPVersionHelper.id() + " " + $reason);

    reason = _reason;
  }


  public String toString()
  {
    StringBuffer str = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersion {");
    str.append("\n");
    str.append("java.lang.String reason=").append(this.reason != null ? "\"" + this.reason + "\"" : null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }


  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;

    if (obj instanceof GetAlarmIRPVersion)
    {
      GetAlarmIRPVersion that = (GetAlarmIRPVersion) obj;
      boolean result = true;
      // Compares reason null-safely: both null is equal, one null is not, and otherwise
      // String.equals decides.
      result = result && ( (this.reason == that.reason) || (this.reason != null && this.reason.equals(that.reason)) );
      return result;
    } else
      return false;
  }


}

/*
 * Reports a failed alarm-count request as a CORBA user exception holding a reason string, and
 * GetAlarmCountHelper supplies the repository id used as its message and does the marshalling.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class GetAlarmCount extends org.omg.CORBA.UserException
{
  public String reason;

  public GetAlarmCount()
  { super(GetAlarmCountHelper.id());
  }

  public GetAlarmCount(
    String _reason)
  {
    this();
    reason = _reason;
  }

  public GetAlarmCount(
    String $reason,
    String _reason)
  {
    // The message is id() plus a space plus $reason, while the field stores _reason, so the two
    // can differ.
    super(GetAlarmCountHelper.id() + " " + $reason);

    reason = _reason;
  }


  public String toString()
  {
    StringBuffer str = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmCount {");
    str.append("\n");
    // A null reason prints unquoted as null, and "x" prints as reason="x".
    str.append("java.lang.String reason=").append(this.reason != null ? "\"" + this.reason + "\"" : null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }


  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;

    if (obj instanceof GetAlarmCount)
    {
      GetAlarmCount that = (GetAlarmCount) obj;
      boolean result = true;
      result = result && ( (this.reason == that.reason) || (this.reason != null && this.reason.equals(that.reason)) );
      return result;
    } else
      return false;
  }


}

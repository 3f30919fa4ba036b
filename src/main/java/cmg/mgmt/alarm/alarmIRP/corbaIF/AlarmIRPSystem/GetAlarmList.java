/*
 * Represents a failed alarm-list request as a CORBA user exception with a single reason string,
 * and equals compares instances on that field alone.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class GetAlarmList extends org.omg.CORBA.UserException
{
  public String reason;

  public GetAlarmList()
  { super(GetAlarmListHelper.id());
  }

  public GetAlarmList(
    String _reason)
  {
    this();
    reason = _reason;
  }

  public GetAlarmList(
    String $reason,
    String _reason)
  {
    // Builds the message from GetAlarmListHelper.id(), a space and $reason, while reason itself
    // comes from _reason.
    super(GetAlarmListHelper.id() + " " + $reason);

    reason = _reason;
  }


  public String toString()
  {
    StringBuffer str = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmList {");
    str.append("\n");
    // Quotes a present reason and writes a missing one as plain null inside the braces.
    str.append("java.lang.String reason=").append(this.reason != null ? "\"" + this.reason + "\"" : null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }


  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;

    if (obj instanceof GetAlarmList)
    {
      GetAlarmList that = (GetAlarmList) obj;
      boolean result = true;
      result = result && ( (this.reason == that.reason) || (this.reason != null && this.reason.equals(that.reason)) );
      return result;
    } else
      return false;
  }


}

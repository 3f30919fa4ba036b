/*
 * Reports a rejected parameter as a CORBA user exception whose one string field is named parameter
 * rather than reason. InvalidParameterHelper provides its repository id for the message.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class InvalidParameter extends org.omg.CORBA.UserException
{
  public String parameter;

  public InvalidParameter()
  { super(InvalidParameterHelper.id());
  }

  public InvalidParameter(
    String _parameter)
  {
    this();
    parameter = _parameter;
  }

  public InvalidParameter(
    String $reason,
    String _parameter)
  {
    // $reason goes only into the message after id(), and parameter keeps _parameter, so ("bad
    // range","severity") stores "severity".
    super(InvalidParameterHelper.id() + " " + $reason);

    parameter = _parameter;
  }


  public String toString()
  {
    StringBuffer str = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter {");
    str.append("\n");
    str.append("java.lang.String parameter=").append(this.parameter != null ? "\"" + this.parameter + "\"" : null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }


  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;

    if (obj instanceof InvalidParameter)
    {
      InvalidParameter that = (InvalidParameter) obj;
      boolean result = true;
      // Two instances match when both parameter values are null or the two strings are equal.
      result = result && ( (this.parameter == that.parameter) || (this.parameter != null && this.parameter.equals(that.parameter)) );
      return result;
    } else
      return false;
  }


}

/*
 * Defines a CORBA user exception with no data fields. Its message starts with the repository id
 * from InvalidGrammarHelper, with any reason added after a space; toString prints an empty body
 * and leaves the reason out.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class InvalidGrammar extends org.omg.CORBA.UserException {
  public InvalidGrammar() {
    super(InvalidGrammarHelper.id());
  }

  public InvalidGrammar(java.lang.String _reason) {
    super(InvalidGrammarHelper.id() + " " + _reason);
  }
  public String toString() {
    StringBuffer _str_ = new StringBuffer();
    _str_.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar {");
    _str_.append("}");
    return _str_.toString();
 }
}

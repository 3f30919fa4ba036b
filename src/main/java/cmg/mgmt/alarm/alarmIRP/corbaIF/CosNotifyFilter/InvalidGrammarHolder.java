/*
 * Wraps an InvalidGrammar in a Streamable so the ORB can carry it in an Any or an out parameter.
 * _read, _write and _type all forward to InvalidGrammarHelper, and value is null until it is set
 * or read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class InvalidGrammarHolder implements org.omg.CORBA.portable.Streamable{
  public InvalidGrammar value = null;

  public InvalidGrammarHolder() {
  }

  public InvalidGrammarHolder(InvalidGrammar initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = InvalidGrammarHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    InvalidGrammarHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return InvalidGrammarHelper.type();
  }
}

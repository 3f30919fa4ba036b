/*
 * Wraps a TrendIndicationType in a mutable Streamable holder for out and inout parameters and Any
 * values, delegating marshalling and the TypeCode to TrendIndicationTypeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public final class TrendIndicationTypeHolder implements org.omg.CORBA.portable.Streamable {

  //instance variables
  public TrendIndicationType value;

  //constructors
  public TrendIndicationTypeHolder() {
  }

  public TrendIndicationTypeHolder(TrendIndicationType initial) {
    value = initial;
  }

  //operations
  public void _read(org.omg.CORBA.portable.InputStream input) {
    // Overwrites the held value with the one decoded from the stream.
    value = TrendIndicationTypeHelper.read(input);
  }

  public void _write(org.omg.CORBA.portable.OutputStream output) {
    TrendIndicationTypeHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return TrendIndicationTypeHelper.type();
  }
}

/*
 * Wraps a ThresholdIndicationType in a mutable Streamable holder so the value can travel as an out
 * or inout argument or inside an Any. Reading, writing and TypeCode lookups all pass straight to
 * ThresholdIndicationTypeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public final class ThresholdIndicationTypeHolder implements org.omg.CORBA.portable.Streamable {

  //instance variables
  public ThresholdIndicationType value;

  //constructors
  public ThresholdIndicationTypeHolder() {
  }

  public ThresholdIndicationTypeHolder(ThresholdIndicationType initial) {
    value = initial;
  }

  //operations
  public void _read(org.omg.CORBA.portable.InputStream input) {
    // Replaces any value the holder held with the one decoded from the stream.
    value = ThresholdIndicationTypeHelper.read(input);
  }

  public void _write(org.omg.CORBA.portable.OutputStream output) {
    ThresholdIndicationTypeHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return ThresholdIndicationTypeHelper.type();
  }
}

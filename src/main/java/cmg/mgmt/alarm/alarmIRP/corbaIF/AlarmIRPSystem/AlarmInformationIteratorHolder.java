/*
 * Holds an AlarmInformationIterator reference as a Streamable for out and inout parameters and
 * Anys. Reads and writes go through AlarmInformationIteratorHelper, so a value that has been read
 * is already narrowed to a stub.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class AlarmInformationIteratorHolder implements org.omg.CORBA.portable.Streamable {

  //instance variables
  public AlarmInformationIterator value;

  //constructors
  public AlarmInformationIteratorHolder() {
  }

  public AlarmInformationIteratorHolder(AlarmInformationIterator initial) {
    value = initial;
  }

  //operations
  public void _read(org.omg.CORBA.portable.InputStream input) {
    value = AlarmInformationIteratorHelper.read(input);
  }

  public void _write(org.omg.CORBA.portable.OutputStream output) {
    AlarmInformationIteratorHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return AlarmInformationIteratorHelper.type();
  }
}

/*
 * Carries an AttributeValueType array as a CORBA Streamable, handing reads, writes and the type
 * code to AttributeSetTypeHelper. The value field stays null when the no-argument constructor is
 * used.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public final class AttributeSetTypeHolder implements org.omg.CORBA.portable.Streamable {
  public AttributeValueType[] value;

  public AttributeSetTypeHolder() {
  }

  public AttributeSetTypeHolder(AttributeValueType[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = AttributeSetTypeHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    AttributeSetTypeHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return AttributeSetTypeHelper.type();
  }
}

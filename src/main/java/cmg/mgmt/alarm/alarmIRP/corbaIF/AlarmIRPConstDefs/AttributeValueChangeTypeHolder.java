/*
 * Lets a single AttributeValueChangeType travel as a CORBA Streamable, for example as an out or
 * inout argument. Marshalling and the type code go through AttributeValueChangeTypeHelper, and
 * value starts null with the no-argument constructor.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

/**
 * Struct Holder for AttributeValueChangeType
 */
public final class AttributeValueChangeTypeHolder implements org.omg.CORBA.portable.Streamable {
  public AttributeValueChangeType value;

  public AttributeValueChangeTypeHolder() {
  }

  public AttributeValueChangeTypeHolder(AttributeValueChangeType initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = AttributeValueChangeTypeHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    AttributeValueChangeTypeHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return AttributeValueChangeTypeHelper.type();
  }
}

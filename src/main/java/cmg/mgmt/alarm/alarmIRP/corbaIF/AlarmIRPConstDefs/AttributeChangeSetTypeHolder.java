/*
 * Carries an AttributeValueChangeType array as a CORBA Streamable, which
 * AttributeChangeSetTypeHelper uses in insert and extract. Its reads, its writes and its type code
 * all defer to that helper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public final class AttributeChangeSetTypeHolder implements org.omg.CORBA.portable.Streamable {
  public AttributeValueChangeType[] value;

  public AttributeChangeSetTypeHolder() {
  }

  public AttributeChangeSetTypeHolder(AttributeValueChangeType[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = AttributeChangeSetTypeHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    AttributeChangeSetTypeHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return AttributeChangeSetTypeHelper.type();
  }
}

/*
 * Pairs an attribute name with a value held in a CORBA Any. toString and equals each track the
 * current thread in a lazily created map. If either method is re-entered on that thread while the
 * Any is printed or compared, the inner call ends early instead of recursing without end.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

import java.util.Hashtable;

public final class AttributeValueType
  implements org.omg.CORBA.portable.IDLEntity {

  public String attributeName;
  public org.omg.CORBA.Any value;

  public AttributeValueType() {
    // The default name is empty and value is null.
    attributeName = "";
  }

  public AttributeValueType(String attributeName, org.omg.CORBA.Any value) {
    this.attributeName = attributeName;
    this.value = value;
  }

  /**
   * Dumps out data values as a string
   */
  public String toString() {
    StringBuffer buf =
      new StringBuffer(
        "struct cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueType {");
    Thread currentThread = Thread.currentThread();
    boolean needRemove = false;
    if (_printMap == null) {
      // The lock is taken only when the map is still null. The flag then tells this call that it
      // built the map, so it need not look itself up.
      synchronized (this) {
        if (_printMap == null) {
          needRemove = true;
          _printMap = new Hashtable();
        }
      }
    }
    // A thread that is already printing this object reaches the else branch and writes "..." in
    // place of the fields.
    if (needRemove || (_printMap.get(currentThread) == null)) {
      _printMap.put(currentThread, this);
      buf.append("\n");
      buf
        .append("java.lang.String attributeName=")
        .append(attributeName != null ? ("\"" + attributeName + "\"") : null)
        .append(",\n");
      buf.append("org.omg.CORBA.Any value=").append(value).append("\n");
      // The thread must be removed from the map, or every later toString call from this thread
      // would print only "...".
      _printMap.remove(currentThread);
    }
    else {
      buf.append("...");
    }
    buf.append("}");
    return buf.toString();
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    Thread currentThread = Thread.currentThread();
    boolean needRemove = false;
    if (_cmpMap == null) {
      synchronized (this) {
        if (_cmpMap == null) {
          needRemove = true;
          _cmpMap = new Hashtable();
        }
      }
    }
    if (!needRemove) {
      Object key = _cmpMap.get(currentThread);
      // The re-entered call answers by identity with the object being compared in the outer call.
      // It does not compare fields again.
      if (key != null) {
        return o == key;
      }
    }
    if (o instanceof AttributeValueType) {
      _cmpMap.put(currentThread, o);
      AttributeValueType other = (AttributeValueType) o;
      boolean is_equal = true;
      // The name is compared first. value is checked only if the names match, and a null on both
      // sides counts as equal.
      is_equal = is_equal
        && (attributeName == other.attributeName
          || (attributeName != null && other.attributeName != null
            && attributeName.equals(other.attributeName)));
      if (is_equal) {
        is_equal = is_equal
          && (value == other.value
            || (value != null && other.value != null
              && value.equals(other.value)));
      }
      // Removing the entry is what lets the next top-level equals call from this thread compare
      // fields again.
      _cmpMap.remove(currentThread);
      return is_equal;
    }
    return false;
  }

  /**
   * Transient per-thread guards. They start null on each new or deserialized object.
   */
  private transient Hashtable _printMap = null;
  private transient Hashtable _cmpMap = null;
}

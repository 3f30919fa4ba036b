/*
 * Records one attribute change as a name with old and new values held as CORBA Anys. toString and
 * equals each keep a per-thread map, so a call that re-enters itself on the same thread through
 * the nested values stops instead of recursing without end. Each method puts the current thread
 * into its map before it visits the fields and removes it afterwards.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

import java.util.Hashtable;

public final class AttributeValueChangeType implements org.omg.CORBA.portable.IDLEntity {
  public String attributeName;
  public org.omg.CORBA.Any oldValue;
  public org.omg.CORBA.Any newValue;

  public AttributeValueChangeType() {
    // The name defaults to an empty string, while both Anys stay null.
    attributeName = "";
  }

  public AttributeValueChangeType(String attributeName, org.omg.CORBA.Any oldValue, org.omg.CORBA.Any newValue) {
    this.attributeName = attributeName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  /**
   * Dumps out data values as a string
   */
  public String toString() {
    StringBuffer buf = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType {"
                                        );
    Thread currentThread = Thread.currentThread();
    boolean needRemove = false;
    // The map is created on first use. The flag records that this call created it, so the lookup
    // below can be skipped.
    if (_printMap == null) {
      synchronized (this) {
        if (_printMap == null) {
          needRemove = true;
          _printMap = new Hashtable();
        }
      }
    }
    // If oldValue's toString re-enters this object's toString on the same thread, the thread is
    // already in the map. The inner call then prints "struct ... {...}" instead of recursing.
    if (needRemove
        || (_printMap.get(currentThread) == null)
        ) {
      _printMap.put(currentThread, this);
      buf.append("\n"
                 );
      buf.append("java.lang.String attributeName="
                 ).append(attributeName != null? ("\"" +attributeName+ "\"") : null).append(",\n"
                                                                                            );
      buf.append("org.omg.CORBA.Any oldValue="
                 ).append(oldValue).append(",\n"
                                           );
      buf.append("org.omg.CORBA.Any newValue="
                 ).append(newValue).append("\n"
                                           );
      _printMap.remove(currentThread);
    }
    else {
      buf.append("..."
                 );
    }
    buf.append("}"
               );
    return buf.toString();
  }

  public boolean equals(Object o) {
    if (this == o)
    {
      return true;
    }
    if (o == null)
    {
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
      // A nested equals on this thread returns true only when it compares against the very object
      // the outer call recorded. For example, if a.equals(b) re-enters a.equals(c), the answer is
      // c == b.
      if (key!=null) return o==key;
    }
    if ( o instanceof AttributeValueChangeType ) {
      _cmpMap.put(currentThread, o);
      AttributeValueChangeType other = (AttributeValueChangeType)o;
      boolean is_equal = true;
      // The three fields are compared in order, with null-safe checks. A field is equal when both
      // sides are the same reference, or both are non-null and equal, so two null names count as
      // equal.
      is_equal = is_equal && (attributeName == other.attributeName || (attributeName != null  && other.attributeName != null  && attributeName.equals(other.attributeName)));
      if (is_equal) {
        is_equal = is_equal && (oldValue == other.oldValue || (oldValue != null && other.oldValue != null && oldValue.equals(other.oldValue)));
      }
      if (is_equal) {
        is_equal = is_equal && (newValue == other.newValue || (newValue != null && other.newValue != null && newValue.equals(other.newValue)));
      }
      _cmpMap.remove(currentThread);
      return is_equal;
    }
    return false;
  }

  /**
   * Maps keyed by Thread that guard against re-entry. They are transient, so they are left out of
   * Java serialization.
   */
  private transient Hashtable _printMap = null;

  private transient Hashtable _cmpMap = null;
}

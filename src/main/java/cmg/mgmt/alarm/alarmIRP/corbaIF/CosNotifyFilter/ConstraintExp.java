/*
 * Value type pairing a list of event types with a constraint expression string, with
 * field-by-field toString and equals. Each of the two methods keeps a per-thread map, created
 * lazily under a lock, that records the object being printed or compared. A nested call on the
 * same thread then stops instead of recursing without end, and the entry is removed once the
 * method finishes.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

public final class ConstraintExp
  implements IDLEntity
{
  public EventType[] event_types;
  public String constraint_expr;
  /**
   * Keyed by thread, it marks that this object's printing is under way on that thread; it is
   * transient, so it is not serialized.
   */
  private transient Hashtable _printMap = null;
  private transient Hashtable _cmpMap = null;

  public ConstraintExp()
  {
    // The no-argument constructor leaves event_types null but sets an empty expression.
    this.constraint_expr = "";
  }

  public ConstraintExp(EventType[] event_types, String constraint_expr) {
    this.event_types = event_types;
    this.constraint_expr = constraint_expr;
  }
  public String toString() {
    StringBuffer s = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp {");
    Thread thisThread = Thread.currentThread();
    boolean initializedHashtable = false;
    if (this._printMap == null) {
      synchronized (this){
      if (this._printMap == null) {
        initializedHashtable = true;
        this._printMap = new Hashtable();
      }
      }
    }
    // A thread already present in the map means this call is nested inside its own printing, so
    // only "...}" is emitted.
    if ((initializedHashtable) || (this._printMap.get(thisThread) == null)) {
      this._printMap.put(thisThread, this);
      s.append("\n");
      s.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] event_types=");
      s.append("{");
      // A null array prints as "{null}"; elements are comma-separated, so two types print as
      // "{a,b}".
      if (this.event_types == null)
        s.append(this.event_types);
      else
        for (int __I = 0; __I < this.event_types.length; __I++) {
          s.append(this.event_types[__I]);
          if (__I < this.event_types.length - 1) {
            s.append(",");
          }
        }
      s.append("}");
      s.append(",\n");
      s.append("java.lang.String constraint_expr=");
      // A non-null expression is wrapped in double quotes; null prints as the word null.
      s.append(this.constraint_expr != null ? new StringBuffer(new StringBuffer().append('"').append(this.constraint_expr).toString()).append('"').toString() : null);
      s.append("\n");
      this._printMap.remove(thisThread);
    } else {
      s.append("...}");
      return s.toString();
    }
    return new StringBuffer(s.toString()).append("}").toString();
  }
  public boolean equals(Object __obj) {
    if (this == __obj)
      return true;
    if (__obj == null) {
      return false;
    }
    Thread thisThread = Thread.currentThread();
    boolean initializedHashtable = false;
    Object lv;
    if (this._cmpMap == null) {
      synchronized (this){
      if (this._cmpMap == null) {
        initializedHashtable = true;
        this._cmpMap = new Hashtable();
      }
      }
    }
    // A nested call on the same thread answers by identity against the object already being
    // compared, which breaks cycles.
    if ((!initializedHashtable) && ((lv = this._cmpMap.get(thisThread)) != null)) {
      return __obj == lv;
    }
    if ((__obj instanceof ConstraintExp)) {
      this._cmpMap.put(thisThread, __obj);
    }
    else {
      return false;
    }
    ConstraintExp that = (ConstraintExp)__obj;
    boolean __vlx = true;
    if (__vlx)
    {
      // Two null event_types arrays count as equal; a null and a non-null array do not.
      if ((this.event_types == null) || (that.event_types == null))
        __vlx = this.event_types == that.event_types;
      else if (__vlx = this.event_types.length == that.event_types.length)
      {
        int __i = 0;
        while (__vlx)
        {
          if (__i >= this.event_types.length)
            break;
          // Elements match when identical, or when both are non-null and equal; a mismatch sets
          // __vlx to false, and the continue then ends the loop.
          if (!(__vlx = (this.event_types[__i] == that.event_types[__i] ? true : (this.event_types[__i] != null) && (that.event_types[__i] != null) ? this.event_types[__i].equals(that.event_types[__i]) : false)))
            continue;
          __i++;
        }
      }

    }

    if (__vlx)
    {
      // The strings compare the same way: identical, or both non-null and equal.
      __vlx = (this.constraint_expr == that.constraint_expr ? true : (this.constraint_expr != null) && (that.constraint_expr != null) ? this.constraint_expr.equals(that.constraint_expr) : false);
    }

    // The marker is removed only after a full comparison; the early returns come before the put
    // and leave no entry behind.
    this._cmpMap.remove(thisThread);
    return __vlx;
  }
}

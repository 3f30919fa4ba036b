/*
 * A plain IDL struct that ties a constraint expression and its numeric id to an Any value,
 * marshalled by MappingConstraintInfoHelper. toString and equals guard against endless recursion
 * when a field leads back to this struct. Each keeps a per-thread table, created lazily on first
 * use, that holds the object currently being printed or compared.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintInfo implements org.omg.CORBA.portable.IDLEntity{
  public ConstraintExp constraint_expression;
  public int constraint_id;
  public org.omg.CORBA.Any value;
  // per-thread guards against endless recursion in toString/equals
  private transient java.util.Hashtable _printMap = null;
  private transient java.util.Hashtable _cmpMap = null;

  public MappingConstraintInfo() {
  }

  public MappingConstraintInfo(ConstraintExp _constraint_expression, int _constraint_id, org.omg.CORBA.Any _value) {
    constraint_expression = _constraint_expression;
    constraint_id = _constraint_id;
    value = _value;
  }
  public String toString() {
    StringBuffer _str_ = new StringBuffer();
    _str_.append("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo {");

    java.lang.Thread _thr_ = java.lang.Thread.currentThread();
    boolean _top_ = false;
    // The first toString on an instance creates the table and skips the lookup. On a later call,
    // if this thread is already printing this instance, for example when a nested value prints
    // back to it, only "...}" is written.
    if(_printMap == null) {
      synchronized(this) {
        if(_printMap == null) {
          _top_ = true;
          _printMap = new java.util.Hashtable();
        }
      }
    }
    if(_top_ || _printMap.get(_thr_)== null) {
      _printMap.put(_thr_, this);
      _str_.append("\n");
      _str_.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp constraint_expression=");
      _str_.append(constraint_expression);
      _str_.append(",\n");
      _str_.append("int constraint_id=");
      _str_.append(constraint_id);
      _str_.append(",\n");
      _str_.append("org.omg.CORBA.Any value=");
      _str_.append(value);
      _str_.append("\n");
      // Removing the thread's entry before returning lets the next print on this thread show the
      // fields again.
      _printMap.remove(_thr_);
      _str_.append("}");
    } else { 
      _str_.append("...}");
    }
    return _str_.toString();
  }
  public boolean equals(java.lang.Object obj) {
    if(this == obj) return true;
    if (obj == null) return false;
    java.lang.Thread _thr_ = java.lang.Thread.currentThread();
    boolean _top_ = false;
    if(_cmpMap == null) {
      synchronized(this) {
        if(_cmpMap == null) {
          _top_ = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    }
    // A stored entry means this thread is already comparing this instance. In that case only
    // identity with the stored object counts as equal, which ends the cycle.
    if(!_top_) {
      java.lang.Object obj_ = (java.lang.Object) _cmpMap.get(_thr_);
      if(obj_ != null) return obj == obj_;
    }
    if (obj instanceof MappingConstraintInfo) {
      // The argument is recorded before the fields are compared, and every return path after this
      // point removes the entry so later comparisons start fresh.
      _cmpMap.put(_thr_, obj);
      MappingConstraintInfo objTyped = (MappingConstraintInfo) obj;
	    boolean _ok = true;
      _ok = constraint_expression == objTyped.constraint_expression || (constraint_expression != null && objTyped.constraint_expression != null && constraint_expression.equals(objTyped.constraint_expression));
      if (!_ok) { _cmpMap.remove(_thr_); return false;}
      // constraint_id is compared by value; the reference fields count two nulls as equal.
      _ok = constraint_id == objTyped.constraint_id;
      if (!_ok) { _cmpMap.remove(_thr_); return false;}
      _ok = value == objTyped.value || (value != null && objTyped.value != null && value.equals(objTyped.value));
      _cmpMap.remove(_thr_);
      if (!_ok) return false;
      return true;
    } else {
      return false;
    }
  }

}

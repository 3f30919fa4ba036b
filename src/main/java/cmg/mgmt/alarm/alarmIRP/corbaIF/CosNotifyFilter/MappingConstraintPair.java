/*
 * A plain IDL struct that pairs a constraint expression with the Any result to set when that
 * constraint matches. toString and equals guard against endless recursion through their fields.
 * Each keeps a per-thread table, created lazily on first use, that records the object currently
 * being printed or compared.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintPair implements org.omg.CORBA.portable.IDLEntity{
  public ConstraintExp constraint_expression;
  public org.omg.CORBA.Any result_to_set;
  // per-thread guards against endless recursion in toString/equals
  private transient java.util.Hashtable _printMap = null;
  private transient java.util.Hashtable _cmpMap = null;

  public MappingConstraintPair() {
  }

  public MappingConstraintPair(ConstraintExp _constraint_expression, org.omg.CORBA.Any _result_to_set) {
    constraint_expression = _constraint_expression;
    result_to_set = _result_to_set;
  }
  public String toString() {
    StringBuffer _str_ = new StringBuffer();
    _str_.append("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintPair {");

    java.lang.Thread _thr_ = java.lang.Thread.currentThread();
    boolean _top_ = false;
    // The first toString on an instance creates the table and skips the lookup. Later calls made
    // while this thread is already printing this instance write only "...}".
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
      _str_.append("org.omg.CORBA.Any result_to_set=");
      _str_.append(result_to_set);
      _str_.append("\n");
      // Removing the entry before returning lets the next print on this thread show the fields
      // again.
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
    // A stored entry for this thread means a comparison of this instance is already in progress,
    // so only identity with the recorded object counts as equal, which ends the cycle.
    if(!_top_) {
      java.lang.Object obj_ = (java.lang.Object) _cmpMap.get(_thr_);
      if(obj_ != null) return obj == obj_;
    }
    if (obj instanceof MappingConstraintPair) {
      // The argument is recorded before the fields are compared, and every later return path
      // removes it so the next comparison starts clean.
      _cmpMap.put(_thr_, obj);
      MappingConstraintPair objTyped = (MappingConstraintPair) obj;
	    boolean _ok = true;
      _ok = constraint_expression == objTyped.constraint_expression || (constraint_expression != null && objTyped.constraint_expression != null && constraint_expression.equals(objTyped.constraint_expression));
      if (!_ok) { _cmpMap.remove(_thr_); return false;}
      // result_to_set is compared with Any.equals, and two nulls count as a match.
      _ok = result_to_set == objTyped.result_to_set || (result_to_set != null && objTyped.result_to_set != null && result_to_set.equals(objTyped.result_to_set));
      _cmpMap.remove(_thr_);
      if (!_ok) return false;
      return true;
    } else {
      return false;
    }
  }

}

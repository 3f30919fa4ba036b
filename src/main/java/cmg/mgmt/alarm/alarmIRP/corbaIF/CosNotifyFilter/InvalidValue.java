/*
 * Defines a CORBA user exception that carries the constraint expression that failed and the Any
 * value it was applied to. InvalidValueHelper marshals both fields after the repository id, and
 * the fields are public so they can be filled after construction.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class InvalidValue extends org.omg.CORBA.UserException {
  public ConstraintExp constr;
  public org.omg.CORBA.Any value;

  public InvalidValue() {
    super(InvalidValueHelper.id());
  }

  public InvalidValue(ConstraintExp _constr, org.omg.CORBA.Any _value) {
    // Chaining to this() makes the message just the repository id. The three-argument form appends
    // the reason after a space instead.
    this();
    constr = _constr;
    value = _value;
  }

  public InvalidValue(java.lang.String _reason, ConstraintExp _constr, org.omg.CORBA.Any _value) {
    super(InvalidValueHelper.id() + " " + _reason);
    constr = _constr;
    value = _value;
  }
  /**
   * Prints both fields, calling each one's toString, and leaves out the message and reason text.
   */
  public String toString() {
    StringBuffer _str_ = new StringBuffer();
    _str_.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue {");
    _str_.append("\n");
    _str_.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp constr=");
    _str_.append(constr);
    _str_.append(",\n");
    _str_.append("org.omg.CORBA.Any value=");
    _str_.append(value);
    _str_.append("\n");
    _str_.append("}");
    return _str_.toString();
  }
  /**
   * Two exceptions are equal when constr and value each match, with two nulls counting as a match;
   * the message is not compared.
   */
  public boolean equals(java.lang.Object obj){
    if(this == obj) return true;
    if (obj == null) return false;
    if (obj instanceof InvalidValue) {
      InvalidValue objTyped = (InvalidValue) obj;
	    boolean _ok = true;
      _ok = constr == objTyped.constr || (constr != null && objTyped.constr != null && constr.equals(objTyped.constr));
      if (!_ok) return false;
      _ok = value == objTyped.value || (value != null && objTyped.value != null && value.equals(objTyped.value));
      if (!_ok) return false;
      return true;
    } else {
      return false;
    }
  }

}

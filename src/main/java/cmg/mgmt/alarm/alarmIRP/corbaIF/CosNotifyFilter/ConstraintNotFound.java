/*
 * A CORBA user exception that carries the id of a constraint that could not be found, using the
 * repository id from ConstraintNotFoundHelper as the base message.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * IDL: exception ConstraintNotFound
 */
public final class ConstraintNotFound
	extends org.omg.CORBA.UserException
{
	public int id = ( int) 0;

  //
  // Default :
  //	1. constructor
  //
  public ConstraintNotFound() {
      super(ConstraintNotFoundHelper.id());
  }

  //
  // Default :
  //	2. constructor with value initialisation
  //
  public ConstraintNotFound(int _id) {
      super(ConstraintNotFoundHelper.id());
		id = _id;
  }

  //
  // Default :
  //	3. constructor with reason and value initialisation
  //
  public ConstraintNotFound(String reason, int _id) {
    // The message is the repository id, a space, then the reason; for example, a reason of "gone"
    // yields the id followed by " gone".
    super(ConstraintNotFoundHelper.id() +  ' ' + reason);
		id =_id;
	}

	//
  // Print the exception name
  //
  public String toString() {
		StringBuffer _ret = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound {");

    _ret.append("\n");
    _ret.append("int id=");
    _ret.append(this.id);
    _ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

  /**
   * Equality depends only on id, so two exceptions with different messages but the same id compare
   * equal.
   */
  public boolean equals(Object _obj)
  {
    if ( this == _obj )
      return true;
    else if ( _obj == null )
      return false;

		if ( _obj instanceof ConstraintNotFound )
		{
			boolean _eq = true;
			ConstraintNotFound _cmp = (ConstraintNotFound) _obj;

			if (_eq)
				_eq = ((this.id == _cmp.id));

			return _eq;
		}
		else
			return false;
	}

}

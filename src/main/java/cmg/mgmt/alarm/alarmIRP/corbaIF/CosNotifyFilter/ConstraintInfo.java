/*
 * Holds a constraint expression paired with its numeric id as a struct with value-based toString
 * and equals. Both methods keep a per-instance Hashtable keyed by thread that marks this object as
 * in progress. A cycle that leads back to it on the same thread therefore stops instead of
 * recursing without end.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

//
// IDL:omg.org/CosNotifyFilter/ConstraintInfo:1.0
//
final public class ConstraintInfo implements org.omg.CORBA.portable.IDLEntity
{	
	public ConstraintExp constraint_expression = null;
	public int constraint_id = (int)0;
	private transient java.util.Hashtable _printMap = null;
  private transient java.util.Hashtable _cmpMap = null;
	
	public ConstraintInfo () {};
	public ConstraintInfo (
		ConstraintExp _constraint_expression,
		int _constraint_id
	) {
		constraint_expression = _constraint_expression;
		constraint_id = _constraint_id;
	}
	public String toString () {
		StringBuffer _ret = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo {");
	
		Thread _thread = Thread.currentThread();
		boolean _top = false;
		if ( _printMap == null )
	  {
	    synchronized(this)
	    {
	      if ( _printMap == null )
	      {
	        _top = true;
	        _printMap = new java.util.Hashtable();
	      }
	    }
	  }
	
		// Only the first caller creates the map. After that, an entry for this thread means this
		// object is already being printed further up the stack, so it prints an ellipsis and
		// returns.
		if ( ( _top == false ) && ( _printMap.get(_thread) != null ) )
		{
			_ret.append("...}");
			return _ret.toString();
		}
	
		_printMap.put(_thread,this);
		
	
    _ret.append("\n");
    _ret.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp constraint_expression=");
    _ret.append(constraint_expression);;
    _ret.append(",\n");
    _ret.append("int constraint_id=");
    _ret.append(constraint_id);
    _ret.append("\n");

		_printMap.remove(_thread);
	
		_ret.append("}");
		return _ret.toString();
	}

  public boolean equals(Object _obj)
  {
    if ( this == _obj )
      return true;
    else if ( _obj == null )
      return false;

		Thread _thread = Thread.currentThread();
    boolean _top = false;
    if (_cmpMap == null)
    {
      synchronized( this )
      {
        if (_cmpMap == null)
        {
          _top = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    }
		// If this thread is already comparing this object, the inner comparison succeeds only when
		// it meets the same right-hand object that the outer call recorded.
		if ( !_top )
		{
			Object _rhs = _cmpMap.get(_thread);
      if ( _rhs != null )
        return (_obj == _rhs);
		}

		if ( _obj instanceof ConstraintInfo )
		{
			_cmpMap.put(_thread,_obj);

			boolean _eq = true;
			ConstraintInfo _cmp = (ConstraintInfo) _obj;

			// Expressions that are both null count as equal; otherwise both must be non-null and
			// equal by ConstraintExp.equals.
			if (_eq)
				_eq = ((this.constraint_expression == _cmp.constraint_expression) ||
				((this.constraint_expression) != null && (_cmp.constraint_expression != null) && 
				(this.constraint_expression.equals(_cmp.constraint_expression))));
			if (_eq)
				_eq = ((this.constraint_id == _cmp.constraint_id));

			_cmpMap.remove(_thread);
			return _eq;
		}
		else
			return false;
	}

}

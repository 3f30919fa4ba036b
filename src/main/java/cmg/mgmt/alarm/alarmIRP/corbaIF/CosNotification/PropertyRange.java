/*
 * Holds a low and a high CORBA Any as an IDL struct. toString and equals each use a lazily created
 * map keyed by the calling thread to notice when that thread re-enters the method on this instance
 * through the Any fields. A nested print then writes "..." and a nested compare answers by
 * identity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.IDLEntity;

final public class PropertyRange
	implements IDLEntity
{
	public Any low_val;
	public Any high_val;
	/**
	 * An entry means the keyed thread is already inside toString on this instance; it is removed
	 * once the fields are appended.
	 */
	private transient Hashtable _printMap = null;
	private transient Hashtable _cmpMap = null;

	// Constructors 

	public PropertyRange()
	{
	}

	public PropertyRange(Any low_val
											, Any high_val
											)
	{
		this.low_val = low_val;
		this.high_val = high_val;
	}

	public String toString()
	{
		StringBuffer rtn = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange {");

        Thread t = Thread.currentThread();
        boolean knullmap = false;

        if (_printMap == null)
            synchronized (this)
            {
                if (_printMap == null)
                {
                    knullmap = true;
                    _printMap = new Hashtable();
                }
            }

        // A map this call has just created cannot hold an entry, so only an existing map is looked
        // up.
        if (knullmap || _printMap.get(t) == null)
        {
            _printMap.put(t, this);

		rtn.append("\n");
		rtn.append("org.omg.CORBA.Any low_val=");
		rtn.append(this.low_val);
		rtn.append(",\n");
		rtn.append("org.omg.CORBA.Any high_val=");
		rtn.append(this.high_val);
		rtn.append('\n');

            _printMap.remove(t);
        }
        else
            rtn.append("...");

		rtn.append('}');
		return rtn.toString();
	}

	public boolean equals(Object x)
	{
		  if (this == x)
            return true;
          else if(x == null)
              return false;

        Thread t = Thread.currentThread();
        boolean knullmap = false;

        if (_cmpMap == null)
            synchronized (this)
            {
                if (_cmpMap == null)
                {
                    knullmap = true;

                    _cmpMap = new Hashtable();
                }
            }

        // Here m is the object this thread is already comparing against, so a nested call succeeds
        // only for that same object, which ends a cycle through the Any fields.
        if (! knullmap)
        {
            Object m = _cmpMap.get(t);

            if (m != null)
                return x == m;
        }

		if (!(x instanceof PropertyRange))
			return false;

        _cmpMap.put(t, x);

		PropertyRange that = (PropertyRange) x;
		boolean _result = true;

		// A field matches when both references are the same, both null included, or Any.equals
		// agrees; high_val is checked only after low_val matched.
		_result =
			((this.low_val == that.low_val) || (this.low_val != null && that.low_val != null && this.low_val.equals(that.low_val)));

		if (_result)
		_result =
			((this.high_val == that.high_val) || (this.high_val != null && that.high_val != null && this.high_val.equals(that.high_val)));

        _cmpMap.remove(t);

		return _result;
	}
}

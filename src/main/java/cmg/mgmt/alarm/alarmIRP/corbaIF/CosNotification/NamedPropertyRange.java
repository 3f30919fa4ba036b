/*
 * Pairs a name with a PropertyRange and gives them text output and equality that cope with cycles.
 * Each instance creates two Hashtables on first use, keyed by the calling thread. toString prints
 * "...}" when this thread is already printing the object. equals answers a re-entered comparison
 * by identity with the object already under comparison. Each entry is removed before any return
 * that follows its insertion.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

public final class NamedPropertyRange implements org.omg.CORBA.portable.IDLEntity 
{

	public String name;
	public PropertyRange range;

	/**
	 * Only name starts as an empty string; range stays null until it is set.
	 */
	public NamedPropertyRange() 
	{
		name="";
	}

	public NamedPropertyRange(String name, PropertyRange range) 
	{
		this.name = name;
		this.range = range;
	}

	private transient Hashtable _printMap = null;

	public String toString() 
	{
		StringBuffer buffer = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange {");
	
		Thread t = Thread.currentThread();
		boolean init$printMap = false;
		if (_printMap == null) 
		{
			synchronized (this) 
			{
				if (_printMap == null) 
				{
	    			_printMap = new Hashtable();
					init$printMap = true;
				}
			}
		}
		if ((! init$printMap) && (_printMap.get(t) != null)) 
		{
			buffer.append("...}");
			return buffer.toString();
		}
		_printMap.put(Thread.currentThread(), this);
	
		buffer.append("\n");
		buffer.append("java.lang.String name=");
		buffer.append((name != null)?('\"' + name + '\"'):null);
		buffer.append(",\n");
	
		buffer.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange range=");
		buffer.append(range);
	
		buffer.append("\n");
		_printMap.remove(Thread.currentThread());
	
		buffer.append("}");
		return buffer.toString();
	}

	private transient Hashtable _cmpMap = null;

	public boolean equals(Object o) 
	{
		// optimize for self comparison
		if (this == o) 
		{
	    	return true;
		}

		if (o == null) return false;

		// if we've been through this path before don't do it again
		Thread t = Thread.currentThread();
		boolean init = false;
		if (_cmpMap == null) 
		{
			synchronized (this) 
			{
				// Checks again under the instance lock so the map is created only once; the thread
				// that creates it skips the lookup, because the new map is empty.
				if (_cmpMap == null) 
				{
	    			_cmpMap = new Hashtable();
					init = true;
				}
			}
		}
		if (! init) 
		{
			Object cmp = _cmpMap.get(t); 
			if (cmp != null) 
			{ 
				return (o == cmp); 
			}
		}

		if (o instanceof NamedPropertyRange) 
		{
			_cmpMap.put(t, o);
			NamedPropertyRange d = (NamedPropertyRange) o;
			boolean field$name = true;
			field$name = (this.name == d.name) 
			|| (this.name != null
			&& d.name != null
			&& this.name.equals(d.name));
			if (!field$name) 
			{
				_cmpMap.remove(t);
				return false;
	    	}
			boolean field$range = true;
			field$range = (this.range == d.range) 
			|| (this.range != null
			&& d.range != null
			&& this.range.equals(d.range));
			// The _cmpMap entry is removed on both the mismatch path and the match path, so a
			// later comparison on this thread starts fresh.
			if (!field$range) 
			{
				_cmpMap.remove(t);
				return false;
	    	}
	    	_cmpMap.remove(t);
	    	return true;
    	} 
    	else 
    	{
	    	return false;
    	}
  	}
}

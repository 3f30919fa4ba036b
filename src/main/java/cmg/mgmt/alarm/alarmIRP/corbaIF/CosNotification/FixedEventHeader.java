/*
 * Pairs an EventType with an event name and gives them text output and equality that stop on
 * cycles. toString and equals each keep a per-instance Hashtable, created on first use and keyed
 * by the calling thread. A nested call on the same object from the same thread is cut short
 * instead of recursing. Each entry is removed before the method returns normally.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

public final class FixedEventHeader implements org.omg.CORBA.portable.IDLEntity 
{

	public EventType event_type;
	public String event_name;

	/**
	 * event_type stays null here, while event_name starts empty.
	 */
	public FixedEventHeader() 
	{
		event_name="";
	}

	public FixedEventHeader(EventType event_type, String event_name) 
	{
		this.event_type = event_type;
		this.event_name = event_name;
	}

	private transient Hashtable _printMap = null;

	public String toString() 
	{
		StringBuffer buffer = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeader {");
	
		Thread t = Thread.currentThread();
		boolean init$printMap = false;
		if (_printMap == null) 
		{
			synchronized (this) 
			{
				if (_printMap == null) 
				{
					init$printMap = true;
	    			_printMap = new Hashtable();
				}
			}
		}
		// If this thread is already printing this object, the output ends with "...}" to break the
		// cycle; the lookup is skipped just after the map is created, because the new map is still
		// empty.
		if ((! init$printMap) && (_printMap.get(t) != null)) 
		{
			buffer.append("...}");
			return buffer.toString();
		}
		_printMap.put(Thread.currentThread(), this);
	
		buffer.append("\n");
		buffer.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType event_type=");
		buffer.append(event_type);
		buffer.append(",\n");
	
		buffer.append("java.lang.String event_name=");
		buffer.append((event_name != null)?('\"' + event_name + '\"'):null);
	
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
				if (_cmpMap == null) 
				{
					init = true;
	    			_cmpMap = new Hashtable();
				}
			}
		}
		if (! init) 
		{
			Object cmp = _cmpMap.get(t); 
			// A comparison that this thread re-enters is answered by identity with the object
			// already being compared, so a cyclic structure ends instead of recursing.
			if (cmp != null) 
			{ 
				return (o == cmp); 
			}
		}

		if (o instanceof FixedEventHeader) 
		{
			_cmpMap.put(t, o);
			FixedEventHeader d = (FixedEventHeader) o;
			boolean field$event_type = true;
			field$event_type = (this.event_type == d.event_type) 
			|| (this.event_type != null
			&& d.event_type != null
			&& this.event_type.equals(d.event_type));
			if (!field$event_type) 
			{
				_cmpMap.remove(t);
				return false;
	    	}
			boolean field$event_name = true;
			field$event_name = (this.event_name == d.event_name) 
			|| (this.event_name != null
			&& d.event_name != null
			&& this.event_name.equals(d.event_name));
			if (!field$event_name) 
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

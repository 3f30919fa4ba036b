/*
 * Plain IDL struct pairing a string name with a CORBA Any value through public fields. toString
 * and equals each keep a transient per-instance table keyed by the calling thread. A struct that
 * is reached again during its own printing or comparison is then cut short instead of recursing
 * without end.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.IDLEntity;

public final class AdminLimit implements IDLEntity {
	
	public String	name;
	public Any		value;
	
	public AdminLimit() {
		// The name starts as an empty string rather than null, while value stays null until it is
		// set.
		name = "";
	} // ()
	
	public AdminLimit(String name, Any value) {
		this.name = name;
		this.value = value;
	} // ()
	
	public String toString() {
		StringBuffer str;
		str = new StringBuffer();
		str.append("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimit {");
		Thread current = Thread.currentThread();
		
		boolean toplevel = false;
		// needed for recursive/cyclical data // structs
		
		if(_printMap == null) {
			synchronized(this) {
				if(_printMap == null) {
					toplevel = true;
					_printMap = new Hashtable();
				}
			}
		}
		// If this thread is already printing this instance, it appends an elided "...}" instead of
		// nesting. The call that created the table skips this check because no entry can exist
		// yet.
		if(!toplevel && _printMap.get(current) != null) {
			// recursive // data structure
			str.append("...}"); // elided
			return str.toString();
		} // if
		
		_printMap.put(current, this);
		str.append("\n");
		str.append("java.lang.String name=");
		// A present name is wrapped in double quotes, and a null name appends the text null.
		str.append(name != null? '\"' + name + '\"' : null);
		str.append(",\n");
		str.append("org.omg.CORBA.Any value=");
		str.append(value);
		str.append("\n");
		
		// Dropping this thread's entry after printing lets its next call print in full again.
		_printMap.remove(current);
		
		str.append("}");
		return str.toString();
	} // toString()
	
	private transient Hashtable _printMap = null;
	
	private transient Hashtable _cmpMap = null;
	
	public boolean equals(Object objToCmp) {
		if(this == objToCmp)
			return true;
		if(objToCmp == null)
			return false;
		Thread current = Thread.currentThread();
		
		boolean toplevel = false;
		// needed for recursive/cyclical data // structs
		if(_cmpMap == null) {
			synchronized(this) {
				if(_cmpMap == null) {
					toplevel = true;
					_cmpMap = new Hashtable();
				}
			}
		} // if
		// If this thread is already comparing this instance, the answer is only whether objToCmp
		// is the object recorded for it, which ends cyclic comparisons.
		if(!toplevel) {
			Object obj = _cmpMap.get(current);
			if(obj != null)
				return (objToCmp == obj);
		} // if
		
		if(objToCmp instanceof AdminLimit) {
			_cmpMap.put(current, objToCmp);
			AdminLimit cmp = (AdminLimit) objToCmp;
			
			boolean ret = true;
			
			// A field matches when both sides are the same reference or both are non-null and
			// equal, so two null names count as equal.
			ret = ret
					&& ((this.name == cmp.name) || (this.name != null && cmp.name != null && this.name.equals(cmp.name)));
			
			if(ret) {
				ret = ret
						&& ((this.value == cmp.value) || (this.value != null && cmp.value != null && this.value
								.equals(cmp.value)));
			} // if
			
			// Removing the entry before returning means a later comparison by this thread starts
			// fresh.
			_cmpMap.remove(current);
			return ret;
		} else {
			return false;
		} // else
	} // equals()	
} // class

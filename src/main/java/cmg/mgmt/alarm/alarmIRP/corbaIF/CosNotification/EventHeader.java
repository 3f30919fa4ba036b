/*
 * Data structure pairing a FixedEventHeader with a variable list of Property values. toString and
 * equals each guard against re-entry on the same thread. Each uses its own per-instance Hashtable,
 * keyed by Thread and created lazily. A cycle through nested values therefore stops instead of
 * recursing without end.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

public final class EventHeader extends Object
  implements IDLEntity
{
  public EventHeader() 
  {
	  super();
  }

  public EventHeader(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeader fixed_header, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] variable_header) 
  {
      this.fixed_header = fixed_header;
      this.variable_header = variable_header;
  }

  /**
   * If the current thread is already printing this header, the nested call appends "...}" and
   * returns at once; the inner text then reads as the struct prefix followed by "...}".
   */
  public String toString()
  {
    StringBuffer str = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader {");
    Thread currThread = Thread.currentThread();
    boolean firstTimeLock = false;
    // The map is created lazily under the instance lock; the thread that creates it knows the map
    // has no entry yet.
    if (_printMap == null) {
      synchronized(this) {
        if (_printMap == null) {
          firstTimeLock = true;
          _printMap = new Hashtable();
        }
      }
    }
    if (firstTimeLock || (_printMap.get(currThread) == null)) {
      _printMap.put(currThread, this);
    } else {
      str.append("...}");
      return str.toString();
    }
    str.append("\n");
    str.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeader fixed_header="); str.append(this.fixed_header); str.append(",\n");
    str.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] variable_header=");
    str.append("{");
    // A null array prints as "{null}"; elements are separated by commas with no trailing comma, so
    // two elements a and b print as "{a,b}".
    if (variable_header == null) {
    	   str.append(variable_header);
      } else {
        for (int _index_variable_header=0; _index_variable_header<variable_header.length; _index_variable_header++) {
    	   str.append(variable_header[_index_variable_header]);
           if (_index_variable_header<variable_header.length-1) str.append(",");
        }
      }
      str.append("}"); str.append("\n");

    // Removing the entry lets the next toString on this thread print in full.
    _printMap.remove(currThread);
    str.append("}");
    return str.toString();
  }

  /**
   * Two headers are equal when their fixed_header values match by null-or-equals and their
   * variable_header arrays match element by element in the same way.
   */
  public boolean equals(java.lang.Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    boolean _equal;
    Thread currThread = Thread.currentThread();
    boolean firstTimeLock = false;
    if (_cmpMap == null) {
      synchronized(this) {
        if (_cmpMap == null) {
          firstTimeLock = true;
          _cmpMap = new Hashtable();
        }
      }
    }
    // If the same thread enters again during a comparison, the answer is an identity test against
    // the object already being compared, which ends cycles.
    if (!firstTimeLock) {
      Object cmp = _cmpMap.get(currThread);
      if (cmp != null) {
        return obj == cmp;
      }
    }
    if (obj instanceof EventHeader) {
      EventHeader tmp = (EventHeader)obj;
      // Records that this thread is comparing against tmp before any nested equals runs.
      _cmpMap.put(currThread, tmp);
      _equal = true;
      _equal = _equal && (fixed_header == tmp.fixed_header || (fixed_header != null && tmp.fixed_header != null && fixed_header.equals(tmp.fixed_header)));
      // A null variable_header equals only another null variable_header.
      _equal = _equal && (variable_header == tmp.variable_header || (variable_header != null && tmp.variable_header != null && variable_header.length == tmp.variable_header.length));
      // Example: lengths 2 and 3 have already set _equal to false, so the loop never runs; with
      // equal lengths it stops at the first element that differs.
      int _index_variable_header=0;
      while (_equal && variable_header != null && _index_variable_header<variable_header.length) {
        _equal = _equal && (variable_header[_index_variable_header] == tmp.variable_header[_index_variable_header] || (variable_header[_index_variable_header] != null && tmp.variable_header[_index_variable_header] != null && variable_header[_index_variable_header].equals(tmp.variable_header[_index_variable_header])));
        _index_variable_header++;
      }
      // Cleared before returning so that later comparisons on this thread are not cut short.
      _cmpMap.remove(currThread);
      return _equal;
    }
    return false;
  }

  public FixedEventHeader fixed_header;
  public Property[] variable_header;
  /**
   * Transient, so these guards are not serialized; they stay null until first use.
   */
  private transient Hashtable _printMap = null;
  private transient Hashtable _cmpMap = null;
}

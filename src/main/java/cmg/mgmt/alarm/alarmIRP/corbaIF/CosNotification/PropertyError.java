/*
 * Data struct that reports a problem with one named property: an error code, the property name and
 * a PropertyRange. As in Property, toString and equals guard against re-entry with tables keyed by
 * thread, each created on first use under the object's lock. equals checks the three fields in
 * order and stops at the first mismatch.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

public final class PropertyError implements org.omg.CORBA.portable.IDLEntity
{
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSError_code code;

    public String name;

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange available_range;

    /**
     * The default form sets name to an empty string and leaves code and available_range null.
     */
    public PropertyError()
    {
        name = "";
    }

    public PropertyError(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSError_code code,
                         final String name,
                         final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange available_range)
    {
         this.code = code;
         this.name = name;
         this.available_range = available_range;
    }

    // per-thread guard against cyclic references while printing
    private transient Hashtable _printMap=null;
    public String toString()
    {
        StringBuffer sb = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError {");
        Hashtable _printMapRef=_printMap;
        final Thread th = Thread.currentThread();
        boolean noLoops = false;
        // Only the thread that finds the table missing inside the lock creates it; every other
        // caller finds it present and looks up its own thread's entry.
        if (_printMapRef==null)
        {
          synchronized(this)
          {
            _printMapRef=_printMap;
            if (_printMapRef==null)
            {
                _printMap = new Hashtable();
                noLoops = true;
             }
          }
        }
        // If the same thread re-enters while this object is still being printed, the output ends
        // early with "...}" instead of recursing.
        if ((noLoops==true) || (_printMapRef.get(th)==null))
        {
          _printMap.put(th,this);
        }
        else
        {
          sb.append("...}");
          return sb.toString();
        }


        sb.append("\ncmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSError_code code=");
        // code and available_range print through their own toString, or as null when they are
        // unset.
        sb.append(code);
        sb.append(",\n");
        sb.append("java.lang.String name=");
        sb.append((name != null)?"\""+name+"\"":null);
        sb.append(",\n");
        sb.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange available_range=");
        sb.append(available_range);
        sb.append('\n');
        // Removing the thread's entry before the closing brace lets later calls on this thread
        // print in full.
        _printMap.remove(th);
        sb.append('}');
        return sb.toString();
    }

    // per-thread guard against cyclic references while comparing
    private transient Hashtable _cmpMap=null;
    public boolean equals(Object o)
    {
        if (this == o) return true;

        if (o == null) return false;

        boolean retValue=true;
        Hashtable _cmpMapRef=_cmpMap;

        final Thread th = Thread.currentThread();
        boolean noLoops = false;
        if (_cmpMapRef==null)
        {
          synchronized(this)
          {
            _cmpMapRef=_cmpMap;
            if (_cmpMapRef==null)
            {
                _cmpMap = new Hashtable();
                noLoops = true;
             }
          }
        }
        // A nested comparison on the same thread returns true only if o is the very object already
        // being compared against.
        if ((noLoops!=true) && (_cmpMapRef.get(th)!=null)) return (o==_cmpMapRef.get(th));

        if (o instanceof PropertyError)
        {
            _cmpMap.put(th,o);
            final PropertyError p = (PropertyError) o;
            // Each field counts as equal when both sides are null or when equals agrees. For
            // example, two errors that differ only in name return false at the name test, and
            // available_range is never compared.
            retValue = ((code == p.code) || (code != null && p.code != null && code.equals(p.code)));
            if (retValue)
                retValue = ((name == p.name) || (name != null && p.name != null && name.equals(p.name)));
            if (retValue)
                retValue = ((available_range == p.available_range) || (available_range != null && p.available_range != null && available_range.equals(p.available_range)));
            _cmpMap.remove(th);

        }
        else return false;

        return retValue;
    }

}

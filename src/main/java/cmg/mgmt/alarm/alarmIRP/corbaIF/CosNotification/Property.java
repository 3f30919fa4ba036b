/*
 * Plain data struct pairing a name string with a CORBA Any, read and written by PropertyHelper.
 * toString and equals each create a table per object on first use, keyed by the current thread. A
 * nested call on the same thread for the same object then stops instead of recursing forever.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

public final class Property implements org.omg.CORBA.portable.IDLEntity
{
    public String name;

    public org.omg.CORBA.Any value;

    /**
     * The default form sets name to an empty string but leaves value null.
     */
    public Property()
    {
        name = "";
    }

    public Property(final String name,final org.omg.CORBA.Any value)
    {
         this.name = name;
         this.value = value;
    }

    // per-thread guard against cyclic references while printing
    private transient Hashtable _printMap=null;
    public String toString()
    {
        StringBuffer sb = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property {");
        Hashtable _printMapRef=_printMap;
        final Thread th = Thread.currentThread();
        boolean noLoops = false;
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
        // When this call created the table, _printMapRef is still null, so the noLoops test must
        // come first to avoid dereferencing it. A thread that is already printing this object gets
        // the truncated form "...}" instead.
        if ((noLoops==true) || (_printMapRef.get(th)==null))
        {
          _printMap.put(th,this);
        }
        else
        {
          sb.append("...}");
          return sb.toString();
        }


        sb.append("\njava.lang.String name=");
        // A name of Priority prints in quotes as "Priority", while a null name prints as the bare
        // word null.
        sb.append((name != null)?"\""+name+"\"":null);
        sb.append(",\n");
        sb.append("org.omg.CORBA.Any value=");
        sb.append(value);
        sb.append('\n');
        // The thread entry is removed before returning, so a later, separate call prints in full
        // again.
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
        // When the same thread re-enters, the answer is an identity check against the object
        // already under comparison, and no fields are compared again.
        if ((noLoops!=true) && (_cmpMapRef.get(th)!=null)) return (o==_cmpMapRef.get(th));

        if (o instanceof Property)
        {
            _cmpMap.put(th,o);
            final Property p = (Property) o;
            // Two fields match when both are null, or when both are non-null and equals agrees;
            // value is compared only once the names agree.
            retValue = ((name == p.name) || (name != null && p.name != null && name.equals(p.name)));
            if (retValue)
                retValue = ((value == p.value) || (value != null && p.value != null && value.equals(p.value)));
            _cmpMap.remove(th);

        }
        else return false;

        return retValue;
    }

}

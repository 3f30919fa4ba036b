/*
 * Streamable wrapper for a Filter reference, used as an out or inout argument or for Any
 * insertion; reading, writing and its TypeCode all go through FilterHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class FilterHolder implements Streamable {
    // Constructors 
    public FilterHolder() {}

    public FilterHolder(Filter initial) { this.value = initial; }

    public void _read(InputStream i) { this.value = FilterHelper.read(i); }

    public void _write(OutputStream o) { FilterHelper.write(o,this.value); }

    public TypeCode _type() { return FilterHelper.type(); }

    // Fields 
    public Filter value;

} // FilterHolder

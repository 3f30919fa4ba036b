/*
 * Streamable holder for a FilterNotFound exception, used to put it into or take it out of an Any;
 * its reading, writing and TypeCode all go through FilterNotFoundHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class FilterNotFoundHolder implements Streamable {
    // Constructors 
    public FilterNotFoundHolder() {}

    public FilterNotFoundHolder(FilterNotFound initial) { this.value = initial; }

    public void _read(InputStream i) { this.value = FilterNotFoundHelper.read(i); }

    public void _write(OutputStream o) { FilterNotFoundHelper.write(o,this.value); }

    public TypeCode _type() { return FilterNotFoundHelper.type(); }

    // Fields 
    public FilterNotFound value;

}

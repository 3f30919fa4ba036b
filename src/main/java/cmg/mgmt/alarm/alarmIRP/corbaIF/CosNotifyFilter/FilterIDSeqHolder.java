/*
 * Streamable holder for a FilterIDSeq int array, letting it serve as an out or inout parameter or
 * go into an Any; its reading, writing and TypeCode all delegate to FilterIDSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class FilterIDSeqHolder implements Streamable {
    // Constructors 
    public FilterIDSeqHolder() {}

    public FilterIDSeqHolder(int[] initial) { this.value = initial; }

    public void _read(InputStream i) { this.value = FilterIDSeqHelper.read(i); }

    public void _write(OutputStream o) { FilterIDSeqHelper.write(o,this.value); }

    public TypeCode _type() { return FilterIDSeqHelper.type(); }

    // Fields 
    public int[] value;

} // FilterIDSeqHolder

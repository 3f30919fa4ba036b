/*
 * Wraps an int array so it can travel as a CORBA out or inout argument; _read, _write and _type
 * each hand off to ProxyIDSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyIDSeq:1.0
//
/** Holder class for : ProxyIDSeq
 *
 */
public final class ProxyIDSeqHolder implements Streamable
{
     public int[] value;

    public ProxyIDSeqHolder()
    {
    }

    public ProxyIDSeqHolder(final int[] initial)
    {
        // Only the array reference is kept, so later changes the caller makes to that array show
        // through value.
        value = initial;
    }
    public void _read(InputStream istream)
    {
        value = ProxyIDSeqHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        ProxyIDSeqHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return ProxyIDSeqHelper.type();
    }

}

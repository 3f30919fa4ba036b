/*
 * Wraps a ProxyNotFound exception so it can be passed through a CORBA stream as a Streamable;
 * reading, writing and TypeCode lookup are all handed to ProxyNotFoundHelper, and value may be
 * null until set.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyNotFound:1.0
//
/** Exception holder class for : ProxyNotFound
 *
 */
public final class ProxyNotFoundHolder implements Streamable
{
    /** The exception value */
     public ProxyNotFound value;

    public ProxyNotFoundHolder()
    {
    }

    public ProxyNotFoundHolder(final ProxyNotFound initial)
    {
        value = initial;
    }
    public void _read(InputStream istream)
    {
        // Replaces whatever value held with the object the helper returns, so an earlier reference
        // is dropped.
        value = ProxyNotFoundHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        ProxyNotFoundHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return ProxyNotFoundHelper.type();
    }

}

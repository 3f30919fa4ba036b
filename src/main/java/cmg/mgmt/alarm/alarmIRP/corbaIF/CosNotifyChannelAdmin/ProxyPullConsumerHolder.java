/*
 * Holds a ProxyPullConsumer reference for CORBA out and inout parameters, handing stream reading,
 * writing and TypeCode lookup to ProxyPullConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyPullConsumer:1.0
//
/** Holder class for : ProxyPullConsumer
 *
 */
public final class ProxyPullConsumerHolder implements Streamable
{
     public ProxyPullConsumer value;

    public ProxyPullConsumerHolder()
    {
    }

    public ProxyPullConsumerHolder(final ProxyPullConsumer initial)
    {
        value = initial;
    }
    public void _read(InputStream istream)
    {
        // The helper narrows without a remote type check, and a nil reference on the stream gives
        // null.
        value = ProxyPullConsumerHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        // The helper throws BAD_PARAM for a non-null value that is not an ObjectImpl.
        ProxyPullConsumerHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return ProxyPullConsumerHelper.type();
    }

}

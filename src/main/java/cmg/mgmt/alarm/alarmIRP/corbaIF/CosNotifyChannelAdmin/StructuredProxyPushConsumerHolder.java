/*
 * Wraps a StructuredProxyPushConsumer reference in a mutable box so it can be passed as a CORBA
 * out or inout argument. Reading, writing and the TypeCode are all handed to
 * StructuredProxyPushConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StructuredProxyPushConsumerHolder
    implements Streamable
{
    public StructuredProxyPushConsumer value;
    
    /**
     * Leaves value null until _read fills it or the caller assigns it.
     */
    public StructuredProxyPushConsumerHolder()
    {
    }

    public StructuredProxyPushConsumerHolder(StructuredProxyPushConsumer structuredproxypushconsumer)
    {
        value = structuredproxypushconsumer;
    }

    public void _read(InputStream inputstream)
    {
        value = StructuredProxyPushConsumerHelper.read(inputstream);
    }

    public void _write(OutputStream outputstream)
    {
        StructuredProxyPushConsumerHelper.write(outputstream, value);
    }

    public TypeCode _type()
    {
        return StructuredProxyPushConsumerHelper.type();
    }
}

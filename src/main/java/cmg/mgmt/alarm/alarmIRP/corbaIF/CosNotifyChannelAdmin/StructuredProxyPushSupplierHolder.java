/*
 * Wraps a StructuredProxyPushSupplier reference in a mutable box so it can be passed as a CORBA
 * out or inout argument. Reading, writing and the TypeCode are all handed to
 * StructuredProxyPushSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StructuredProxyPushSupplierHolder
    implements Streamable
{
    public StructuredProxyPushSupplier value;
    
    /**
     * Leaves value null until _read fills it or the caller assigns it.
     */
    public StructuredProxyPushSupplierHolder()
    {
    }

    public StructuredProxyPushSupplierHolder(StructuredProxyPushSupplier structuredproxypushsupplier)
    {
        value = structuredproxypushsupplier;
    }

    public void _read(InputStream inputstream)
    {
        value = StructuredProxyPushSupplierHelper.read(inputstream);
    }

    public void _write(OutputStream outputstream)
    {
        StructuredProxyPushSupplierHelper.write(outputstream, value);
    }

    public TypeCode _type()
    {
        return StructuredProxyPushSupplierHelper.type();
    }
}

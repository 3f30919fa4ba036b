/*
 * Wraps a PullSupplier reference for out or inout arguments and Any values. _read, _write and
 * _type delegate to PullSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class PullSupplierHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until it is set by the constructor or by _read.
     */
    public PullSupplier value;

    public PullSupplierHolder()
    {
    }

    public PullSupplierHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierHelper.type();
    }
}

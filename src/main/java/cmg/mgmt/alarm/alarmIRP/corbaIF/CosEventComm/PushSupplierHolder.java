/*
 * Holds a PushSupplier in a mutable value field for out and inout parameters. Its streaming and
 * TypeCode come from PushSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class PushSupplierHolder implements org.omg.CORBA.portable.Streamable
{
public PushSupplier value;

public PushSupplierHolder()
{
}

public PushSupplierHolder(PushSupplier initial)
{
    value = initial;
}

public void _read(org.omg.CORBA.portable.InputStream i)
{
    value = PushSupplierHelper.read(i);
}
public void _write(org.omg.CORBA.portable.OutputStream o)
{
    PushSupplierHelper.write(o, value);
}

public org.omg.CORBA.TypeCode _type()
{
    return PushSupplierHelper.type();
}

}

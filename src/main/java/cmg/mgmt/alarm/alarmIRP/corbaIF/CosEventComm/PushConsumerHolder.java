/*
 * Holds a PushConsumer in a mutable value field so it can be passed as an out or inout argument.
 * Reading, writing and the TypeCode are all delegated to PushConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class PushConsumerHolder implements org.omg.CORBA.portable.Streamable
{
public PushConsumer value;

public PushConsumerHolder()
{
}

public PushConsumerHolder(PushConsumer initial)
{
    value = initial;
}

public void _read(org.omg.CORBA.portable.InputStream i)
{
    value = PushConsumerHelper.read(i);
}
public void _write(org.omg.CORBA.portable.OutputStream o)
{
    PushConsumerHelper.write(o, value);
}

public org.omg.CORBA.TypeCode _type()
{
    return PushConsumerHelper.type();
}

}

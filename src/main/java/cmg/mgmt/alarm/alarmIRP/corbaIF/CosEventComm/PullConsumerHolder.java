/*
 * Wraps a PullConsumer reference for out or inout arguments and Any values. Reading, writing and
 * type lookup all go through PullConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class PullConsumerHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until it is set by the constructor or by _read.
     */
    public PullConsumer value;

    public PullConsumerHolder()
    {
    }

    public PullConsumerHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerHelper.type();
    }
}

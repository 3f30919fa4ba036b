/*
 * Holds one SequenceProxyPullConsumer reference for out and inout parameters, and reads, writes
 * and types it through SequenceProxyPullConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class SequenceProxyPullConsumerHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Public and mutable; it may be null, and the helper then writes a nil reference.
	 */
	public SequenceProxyPullConsumer value;

	public SequenceProxyPullConsumerHolder()
	{
	}

	public SequenceProxyPullConsumerHolder(final SequenceProxyPullConsumer initial)
	{
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		value = SequenceProxyPullConsumerHelper.read(in);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		SequenceProxyPullConsumerHelper.write(out,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SequenceProxyPullConsumerHelper.type();
	}

}

/*
 * Holds one SequenceProxyPullSupplier reference for out and inout parameters, and reads, writes
 * and types it through SequenceProxyPullSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class SequenceProxyPullSupplierHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Public and mutable; _read replaces it and _write sends its current value, which may be null.
	 */
	public SequenceProxyPullSupplier value;

	public SequenceProxyPullSupplierHolder()
	{
	}

	public SequenceProxyPullSupplierHolder(final SequenceProxyPullSupplier initial)
	{
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		// Overwrites any earlier value with the reference read from the stream.
		value = SequenceProxyPullSupplierHelper.read(in);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		SequenceProxyPullSupplierHelper.write(out,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SequenceProxyPullSupplierHelper.type();
	}

}

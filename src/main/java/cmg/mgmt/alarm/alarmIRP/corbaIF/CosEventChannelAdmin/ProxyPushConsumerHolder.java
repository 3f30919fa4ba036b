package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final class ProxyPushConsumerHolder
	implements org.omg.CORBA.portable.Streamable
{

	/**
	 * Holds the reference for out and inout parameters; the default constructor leaves it null,
	 * and the helper writes null as a nil object reference.
	 */
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer value;


	/**
	 * Default Constructor
	 */
	public ProxyPushConsumerHolder()
	{
	}

	/**
	 * Constructor  
	 */
	public ProxyPushConsumerHolder(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer initial)
	{
		value = initial;
	}

	/**
	 * Read in this class' content from the input stream
	 */
	public void _read(
		final org.omg.CORBA.portable.InputStream i
	)
	{
		// Replaces whatever reference was held before with the one decoded from the stream.
		value = ProxyPushConsumerHelper.read(i);
	}

	/**
	 * Write this class' content to the output stream
	 */
	public void _write(
		final org.omg.CORBA.portable.OutputStream o
	)
	{
		ProxyPushConsumerHelper.write(o, value);
	}

	/**
	 * Return the IDL type's (TypeCode) for the class
	 */
	public org.omg.CORBA.TypeCode _type()
	{
		return ProxyPushConsumerHelper.type();
	}

}

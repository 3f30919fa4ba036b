/*
 * Wraps a FixedEventHeader as a CORBA Streamable for use in an Any; reading, writing and the
 * TypeCode are all handed to FixedEventHeaderHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class FixedEventHeaderHolder implements org.omg.CORBA.portable.Streamable 
{

	public FixedEventHeader value;

	public FixedEventHeaderHolder() 
	{
	}

	public FixedEventHeaderHolder(FixedEventHeader value) 
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream _in) 
	{
		this.value = FixedEventHeaderHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out) 
	{
		FixedEventHeaderHelper.write(_out, this.value);
	}

	public org.omg.CORBA.TypeCode _type() 
	{
		return FixedEventHeaderHelper.type();
	}
  
}

/*
 * Mutable out/inout carrier for an AdminPropertiesAdmin reference: _read and _write leave the
 * marshalling to AdminPropertiesAdminHelper, and _type returns that helper's cached interface
 * TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class AdminPropertiesAdminHolder
	implements Streamable
{
	/**
	 * May be null; AdminPropertiesAdminHelper.write accepts null.
	 */
	public AdminPropertiesAdmin value;

	public AdminPropertiesAdminHolder()
	{
	}

	public AdminPropertiesAdminHolder(AdminPropertiesAdmin value)
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value = AdminPropertiesAdminHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		AdminPropertiesAdminHelper.write(os, value);
	}

	public TypeCode _type()
	{
		return AdminPropertiesAdminHelper.type();
	}
}

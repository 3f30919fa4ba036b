/*
 * Carries a SupplierAdmin reference for out and inout parameters, reading and writing it through
 * SupplierAdminHelper and reporting its TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.Streamable;

public final class SupplierAdminHolder
    implements Streamable
{ 
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin value;

    public SupplierAdminHolder()
    {
    }


    public SupplierAdminHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin obj)
    {
        value = obj;
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        // Replaces value with the reference read from the stream, which is null when the stream
        // holds a nil reference.
        value = SupplierAdminHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        SupplierAdminHelper.write(output, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return SupplierAdminHelper.type();
    }
}

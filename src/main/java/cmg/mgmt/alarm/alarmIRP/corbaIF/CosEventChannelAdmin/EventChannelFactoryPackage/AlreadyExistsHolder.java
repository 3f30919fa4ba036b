/*
 * Mutable one-value container that lets the ORB stream an AlreadyExists through the Streamable
 * interface, as the helper's insert and extract do with Any values; all three methods delegate to
 * AlreadyExistsHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage;

final public class AlreadyExistsHolder
implements org.omg.CORBA.portable.Streamable
{
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists value;

    public AlreadyExistsHolder()
    {
    } // ctor

    public AlreadyExistsHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists initial)
    {
        value = initial;
    } // ctor

    /**
     * If the incoming id does not match, MARSHAL is thrown before the assignment and value keeps
     * its old contents.
     */
    public void _read(org.omg.CORBA.portable.InputStream $input)
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.read($input);
    } // read

    public void _write(org.omg.CORBA.portable.OutputStream $output)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.write($output, value);
    } // write

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.type();
    } // _type
} // class AlreadyExistsHolder

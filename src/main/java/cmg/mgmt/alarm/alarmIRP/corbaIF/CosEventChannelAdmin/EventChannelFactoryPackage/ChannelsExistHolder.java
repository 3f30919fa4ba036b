/*
 * Single-value container that implements Streamable for ChannelsExist so the ORB can read, write
 * and type it through an Any; each method forwards to ChannelsExistHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage;

final public class ChannelsExistHolder
implements org.omg.CORBA.portable.Streamable
{
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist value;

    public ChannelsExistHolder()
    {
    } // ctor

    public ChannelsExistHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist initial)
    {
        value = initial;
    } // ctor

    /**
     * A wrong repository id throws MARSHAL from the helper before value is assigned, so the
     * previous value stays.
     */
    public void _read(org.omg.CORBA.portable.InputStream $input)
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.read($input);
    } // read

    public void _write(org.omg.CORBA.portable.OutputStream $output)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.write($output, value);
    } // write

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.type();
    } // _type
} // class ChannelsExistHolder

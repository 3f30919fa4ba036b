/*
 * Marshals the AlreadyExists exception to and from CORBA streams and Any values, and builds its
 * TypeCode on first use. The exception has no members, so on the wire it is only its repository id
 * string: write sends the id, and read checks it and then creates a fresh instance. insert wraps
 * the value in an AlreadyExistsHolder so the Any can stream it later. extract uses that holder for
 * the ORB's own Any class and otherwise decodes the Any's input stream with read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage;

final public class AlreadyExistsHelper
{
    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;

    /**
     * The no-argument ORB.init returns the singleton ORB, which is enough for creating TypeCodes.
     */
    static private org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    } // _orb

    static public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists read(org.omg.CORBA.portable.InputStream $input)
    {
        String __id = $input.read_string();
        // Any other id raises MARSHAL, so a different exception is never decoded as this one.
        if (!__id.equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists $ret = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists();
        return $ret;
    } // read

    static public void write(org.omg.CORBA.portable.OutputStream $output, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists $value)
    {
        $output.write_string(id());
        return;
    } // write

    static public void insert(org.omg.CORBA.Any $any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists $val)
    {
        $any.insert_Streamable(new AlreadyExistsHolder($val));
    } // insert

    static public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists extract(org.omg.CORBA.Any $any)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists $ret;
        // The ORB's own Any can hand back the streamable it holds; other Any types go through
        // read, which rechecks the id.
        if ($any instanceof com.inprise.vbroker.CORBA.Any) {
            AlreadyExistsHolder $holder = new AlreadyExistsHolder();
            ((com.inprise.vbroker.CORBA.Any)$any).extract_Streamable($holder);
            $ret = $holder.value;
        } else {
            $ret = read($any.create_input_stream());
        }
        return $ret;
    } // extract

    static public org.omg.CORBA.TypeCode type()
    {
        // Double-checked lazy initialisation: the outer test skips the lock once _type is set, and
        // the inner test stops two racing threads from both creating it.
        if (_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    org.omg.CORBA.StructMember[] _members;
                    // An empty member array matches the exception having no fields.
                    _members = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "AlreadyExists", _members);
                } // if tc of this type
            } // sync
        } // if _type not initialized
        return _type;
    } // type

    static public String id()
    {
        return "IDL:omg.org/CosEventChannelAdmin/EventChannelFactory/AlreadyExists:1.0";
    } // id
} // class AlreadyExistsHelper

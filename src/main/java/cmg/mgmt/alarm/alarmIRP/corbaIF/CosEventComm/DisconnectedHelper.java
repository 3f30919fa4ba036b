/*
 * Marshals the Disconnected exception for the ORB. Because the exception has no members, its wire
 * form is just its repository id string: write emits it, and read checks it before building a
 * fresh instance. insert and extract move the exception in and out of an Any through
 * DisconnectedHolder. type builds the exception TypeCode lazily and shares it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

import org.omg.CORBA.MARSHAL;

public final class DisconnectedHelper
{
    private static final org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected read(org.omg.CORBA.portable.InputStream __is)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected __result = null;
        String __idExpected = id();
        String __idStream = __is.read_string();
        // Any other id means the stream holds a different exception, so this fails with MARSHAL
        // rather than returning the wrong type.
        if(__idStream.equals(__idExpected))
            __result = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected();
        else
            throw new MARSHAL("Mismatched repository id");
        return __result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected __value)
    {
        // The value itself is never inspected: with no members, the id alone encodes the
        // exception.
        __os.write_string(id());
    }

    public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected __value)
    {
        __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHolder(__value));
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected extract(org.omg.CORBA.Any __a)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected __result = null;
        // The com.inprise.vbroker Any can hand back its stored holder directly. Any other Any is
        // decoded from its stream through read.
        if(__a instanceof com.inprise.vbroker.CORBA.Any) {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHolder();
            ((com.inprise.vbroker.CORBA.Any) __a).extract_Streamable(__h);
            __result = __h.value;
        } else {
            __result = read(__a.create_input_stream());
        }
        return __result;
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Built once under a lock on the TypeCode class, then reused on later calls.
        if(_type == null)
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "Disconnected", _members);
                }
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosEventComm/Disconnected:1.0";
    }

    private static boolean _initializing = false;

}

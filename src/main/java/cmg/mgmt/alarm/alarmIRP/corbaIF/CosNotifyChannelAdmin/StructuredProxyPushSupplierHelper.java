/*
 * Converts generic CORBA object references into StructuredProxyPushSupplier stubs and marshals
 * them. narrow and unchecked_narrow both go through one private narrow, which returns local
 * implementations as they are and otherwise wraps the reference's delegate in a new
 * _StructuredProxyPushSupplierStub. bind, read and extract all feed their results through it. The
 * TypeCode is built lazily once and shared by type(), insert and the Holder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class StructuredProxyPushSupplierHelper
{
    public StructuredProxyPushSupplierHelper()
    {
    }

    public static StructuredProxyPushSupplier narrow(org.omg.CORBA.Object object)
    {
        return narrow(object, false);
    }

    public static StructuredProxyPushSupplier unchecked_narrow(org.omg.CORBA.Object object)
    {
        return narrow(object, true);
    }

    /**
     * Null maps to null; with unchecked true the remote _is_a round trip is skipped, so the
     * object's type is not verified.
     */
    private static StructuredProxyPushSupplier narrow(org.omg.CORBA.Object object, boolean unchecked)
    {
        if(object == null)
            return null;
        if(object instanceof StructuredProxyPushSupplier)
            return (StructuredProxyPushSupplier)object;
        // For a checked narrow, an object that does not report this repository id is rejected with
        // BAD_PARAM.
        if(!unchecked && !object._is_a(id()))
            throw new BAD_PARAM();
        // The new stub shares the original reference's delegate, so both address the same remote
        // object.
        org.omg.CORBA.portable.ObjectImpl objectimpl = (org.omg.CORBA.portable.ObjectImpl)object;
        _StructuredProxyPushSupplierStub _structuredproxypushsupplierstub = new _StructuredProxyPushSupplierStub();
        _structuredproxypushsupplierstub._set_delegate(objectimpl._get_delegate());
        return _structuredproxypushsupplierstub;
    }

    public static StructuredProxyPushSupplier bind(ORB orb)
    {
        return bind(orb, null, null, null);
    }

    public static StructuredProxyPushSupplier bind(ORB orb, String name)
    {
        return bind(orb, name, null, null);
    }

    public static StructuredProxyPushSupplier bind(ORB orb, String name, String host, BindOptions bindoptions)
    {
        // Binding needs the com.inprise.vbroker ORB subclass; any other ORB gets BAD_PARAM.
        if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // Narrowed without an _is_a check, since the bind itself was made for this id.
        return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, bindoptions), true);
    }

    public static StructuredProxyPushSupplier bind(ORB orb, String poaName, byte objectId[])
    {
        return bind(orb, poaName, objectId, null, null);
    }

    /**
     * Binds by POA name and object id instead of by object name; the result is narrowed unchecked.
     */
    public static StructuredProxyPushSupplier bind(ORB orb, String poaName, byte objectId[], String host, BindOptions bindoptions)
    {
        if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(poaName, objectId, host, bindoptions), true);
    }

    public Object read_Object(InputStream inputstream)
    {
        return read(inputstream);
    }

    /**
     * Rejects anything that is not a StructuredProxyPushSupplier, null included, with BAD_PARAM.
     */
    public void write_Object(OutputStream outputstream, Object object)
    {
        if(!(object instanceof StructuredProxyPushSupplier))
        {
            throw new BAD_PARAM();
        } else
        {
            write(outputstream, (StructuredProxyPushSupplier)object);
            return;
        }
    }

    public String get_id()
    {
        return id();
    }

    public TypeCode get_type()
    {
        return type();
    }

    private static ORB _orb()
    {
        return ORB.init();
    }

    /**
     * Reads a reference using the stub class as the type to create, then narrows it unchecked.
     */
    public static StructuredProxyPushSupplier read(InputStream inputstream)
    {
        return narrow(inputstream.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin._StructuredProxyPushSupplierStub.class), true);
    }

    public static void write(OutputStream outputstream, StructuredProxyPushSupplier structuredproxypushsupplier)
    {
        // Null goes straight to write_Object; a non-null value that is not an ObjectImpl is
        // rejected with BAD_PARAM.
        if(structuredproxypushsupplier != null && !(structuredproxypushsupplier instanceof org.omg.CORBA.portable.ObjectImpl))
        {
            throw new BAD_PARAM();
        } else
        {
            outputstream.write_Object(structuredproxypushsupplier);
            return;
        }
    }

    public static void insert(Any any, StructuredProxyPushSupplier structuredproxypushsupplier)
    {
        any.insert_Object(structuredproxypushsupplier, type());
    }

    /**
     * Uses the checked narrow, so an extracted reference of another type raises BAD_PARAM.
     */
    public static StructuredProxyPushSupplier extract(Any any)
    {
        org.omg.CORBA.Object object = any.extract_Object();
        return narrow(object);
    }

    public static TypeCode type()
    {
        // Creates the interface TypeCode on first use; the second test inside the lock on
        // TypeCode.class stops a thread that waited for the lock from creating another one.
        if(_type == null)
        {
            synchronized(TypeCode.class)
            {
                if(_type == null)
                    _type = _orb().create_interface_tc(id(), "StructuredProxyPushSupplier");
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPushSupplier:1.0";
    }

    private static TypeCode _type;
    private static boolean _initializing = false;

}

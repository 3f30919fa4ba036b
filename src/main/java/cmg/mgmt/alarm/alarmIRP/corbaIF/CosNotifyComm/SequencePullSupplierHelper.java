/*
 * Converts between generic CORBA object references and the SequencePullSupplier interface, and
 * moves such references through streams and Any values. narrow, unchecked_narrow, bind, read and
 * extract all lead to the private narrow. It returns a local implementation as it is, or wraps the
 * reference's delegate in a _SequencePullSupplierStub. write and insert send the reference out,
 * and insert also tags it with the TypeCode from type(). That TypeCode is created on the first
 * call to type() and kept in a static field, which insert, get_type and the holder class all
 * share.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class SequencePullSupplierHelper
{

    // --- narrow ---------------------------------------------------------------

    public static SequencePullSupplier narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj,false);
    }

    // --- unchecked_narrow -----------------------------------------------------

    public static SequencePullSupplier unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj,true);
    }

    /**
     * When is_a is true the remote _is_a check is skipped, and unchecked_narrow, bind and read
     * rely on that. When it is false, a reference that fails the check throws BAD_PARAM. A null
     * reference yields null rather than an exception.
     */
    private static SequencePullSupplier narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        if (obj == null) {
            return null;
        }
        // An object that already implements the interface, such as an existing stub, is returned
        // without building a new stub.
        if (obj instanceof SequencePullSupplier) {
            return (SequencePullSupplier)obj;
        }
        if (!is_a)
        {
            if (!obj._is_a(id())) {
                throw new org.omg.CORBA.BAD_PARAM();
            }
        }
        // The cast assumes any remaining reference is an ObjectImpl. The new stub shares its
        // delegate, so calls on the stub reach the same remote object.
        org.omg.CORBA.portable.ObjectImpl src = (org.omg.CORBA.portable.ObjectImpl)obj;
        _SequencePullSupplierStub stub = new _SequencePullSupplierStub();
        stub._set_delegate(src._get_delegate());
        return stub;
    }

    // --- bind -----------------------------------------------------------------

    public static SequencePullSupplier bind(org.omg.CORBA.ORB orb) {
        // With null name, host and options, only the repository id from id() selects the object to
        // bind.
        return bind(orb,null,null,null);
    }

    public static SequencePullSupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    public static SequencePullSupplier bind(
        org.omg.CORBA.ORB orb,
        String name,
        String host,
        com.inprise.vbroker.CORBA.BindOptions opt)
    {
        // Only an ORB of the com.inprise.vbroker.CORBA.ORB subtype offers bind. Any other ORB is
        // rejected with BAD_PARAM before any lookup is made.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        // The bound reference is narrowed unchecked, so no _is_a round trip follows the bind.
        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, opt),true);
    }

    public static SequencePullSupplier bind(org.omg.CORBA.ORB orb, String name, byte[] addr) {
        return bind(orb,name,addr,null,null);
    }

    public static SequencePullSupplier bind(
        org.omg.CORBA.ORB orb,
        String name, byte[] addr,
        String host,
        com.inprise.vbroker.CORBA.BindOptions opt)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        // This overload locates the object by name and address bytes instead of by repository id,
        // and again narrows unchecked.
        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name,addr,host,opt),true);
    }

    // --- Streamable functionality --------------------------------------------

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream)
    {
        return read((org.omg.CORBA.portable.InputStream)istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value)
    {
        // A value of any other type, including null, fails the instanceof test and throws
        // BAD_PARAM before the cast.
        if (!(value instanceof SequencePullSupplier)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        write((org.omg.CORBA.portable.OutputStream)ostream,(SequencePullSupplier)value);
    }

    public String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode  get_type() {
        return type();
    }

    /**
     * Each call runs ORB.init() with no arguments; type() uses the result only to create the
     * TypeCode.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    // --- read -----------------------------------------------------------------

    public static SequencePullSupplier read(org.omg.CORBA.portable.InputStream istream) {
        // The stub class is passed as the type to read into, and the result is then wrapped
        // without an _is_a check.
        java.lang.Object obj = istream.read_Object(_SequencePullSupplierStub.class);
        return narrow((org.omg.CORBA.Object)obj,true);
    }

    // --- write ----------------------------------------------------------------

    public static void write(org.omg.CORBA.portable.OutputStream ostream, SequencePullSupplier value) {
        // A null value passes through so an absent reference can be written. A non-null value must
        // be an ObjectImpl, or BAD_PARAM is thrown.
        if ((value != null) && (!(value instanceof org.omg.CORBA.portable.ObjectImpl))) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        ostream.write_Object(value);
    }

    // --- insert ---------------------------------------------------------------

    public static void insert(org.omg.CORBA.Any any, SequencePullSupplier value)
    {
        any.insert_Object(value,type());
    }

    // --- extract --------------------------------------------------------------

    public static SequencePullSupplier extract(org.omg.CORBA.Any any) {
        // extract uses the checked narrow, so an extracted reference whose _is_a check fails
        // throws BAD_PARAM.
        return narrow(any.extract_Object());
    }

    // --- type -----------------------------------------------------------------

    private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing = false;
    public static org.omg.CORBA.TypeCode type()
    {
		// The outer test skips locking once the TypeCode is cached. The inner test, made under the
		// lock, keeps two first callers from both creating a TypeCode.
		if (_type == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
			if (_type == null) {
					_type = _orb().create_interface_tc(id(),"SequencePullSupplier");
				}
			}
		}
		return _type;
    }

    // --- id -------------------------------------------------------------------

    public static String id() {
        return _id;
    }

    /**
     * Repository id used for the _is_a check in narrow, for bind by id, and for the interface
     * TypeCode.
     */
    private final static String _id = "IDL:omg.org/CosNotifyComm/SequencePullSupplier:1.0";

}

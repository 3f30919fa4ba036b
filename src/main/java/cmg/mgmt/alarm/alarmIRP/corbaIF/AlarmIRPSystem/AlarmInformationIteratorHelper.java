/*
 * Converts generic object references into AlarmInformationIterator references and moves them
 * through streams and Anys. The checked narrow asks the remote object for its type with _is_a and
 * wraps the reference's delegate in a new stub. unchecked_narrow, read and bind skip that check.
 * bind obtains a reference from a com.inprise.vbroker ORB by name or by object key. The interface
 * TypeCode is created lazily and cached.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class AlarmInformationIteratorHelper {

  //instance variables
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing;

  //operations
  public static AlarmInformationIterator narrow(org.omg.CORBA.Object obj) {
    return narrow(obj, false);
  }

  public static AlarmInformationIterator unchecked_narrow(org.omg.CORBA.Object obj) {
    return narrow(obj, true);
  }

  /**
   * Null maps to null, and a reference already of the interface type is returned unchanged.
   * Otherwise is_a true skips the remote type query, and the new stub shares the original's
   * delegate, so both reach the same remote object.
   */
  private static AlarmInformationIterator narrow(org.omg.CORBA.Object obj, boolean is_a) {
    if (obj == null)
      return null;
    if (obj instanceof AlarmInformationIterator)
      return (AlarmInformationIterator)obj;
    if (!is_a && !obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.portable.ObjectImpl impl = (org.omg.CORBA.portable.ObjectImpl)obj;
    _AlarmInformationIteratorStub stub = new _AlarmInformationIteratorStub();
    stub._set_delegate(impl._get_delegate());
    return stub;
  }

  public static AlarmInformationIterator bind(org.omg.CORBA.ORB orb) {return bind(orb, null, null, null);}

  public static AlarmInformationIterator bind(org.omg.CORBA.ORB orb, java.lang.String name) {return bind(orb, name, null, null);}

  public static AlarmInformationIterator bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String impl_name, com.inprise.vbroker.CORBA.BindOptions opts) {
    // Binding requires the com.inprise.vbroker ORB subclass; any other ORB raises BAD_PARAM. The
    // bound reference is then narrowed without a remote type check.
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, impl_name, opts), true);
  }

  public static AlarmInformationIterator bind(org.omg.CORBA.ORB orb, java.lang.String _repository_id, byte []key) {return bind(orb, _repository_id, key, null, null);}

  public static AlarmInformationIterator bind(org.omg.CORBA.ORB orb, java.lang.String _repository_id, byte []key, java.lang.String hostname, com.inprise.vbroker.CORBA.BindOptions opts) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(_repository_id, key, hostname, opts), true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input) {
    return read(input);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value) {
    if (!(value instanceof AlarmInformationIterator))
      throw new org.omg.CORBA.BAD_PARAM();
    write(output,(AlarmInformationIterator)value);
  }

  public java.lang.String get_id() {return id();}

  public org.omg.CORBA.TypeCode get_type() {return type();}

  private static org.omg.CORBA.ORB _orb() {return org.omg.CORBA.ORB.init();}

  public static AlarmInformationIterator read(org.omg.CORBA.portable.InputStream input) {
    // The stub class tells the stream which class to build for the incoming reference; the result
    // is then narrowed without a remote type check.
    return narrow(input.read_Object(_AlarmInformationIteratorStub.class),true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream output, AlarmInformationIterator value) {
    // A null value passes this check; a non-null value that is not an ObjectImpl raises BAD_PARAM.
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
      throw new org.omg.CORBA.BAD_PARAM();
    output.write_Object((org.omg.CORBA.Object)value);
  }

  public static void insert(org.omg.CORBA.Any any, AlarmInformationIterator value) {
    any.insert_Object((org.omg.CORBA.Object)value, type());
  }

  public static AlarmInformationIterator extract(org.omg.CORBA.Any any) {
    // Extraction goes through the checked narrow, so a reference of another remote type raises
    // BAD_PARAM.
    return narrow(any.extract_Object());
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_interface_tc(id(), "AlarmInformationIterator");
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:3gppsa5.org/AlarmIRPSystem/AlarmInformationIterator:1.0";
  }

}

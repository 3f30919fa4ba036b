/*
 * Marshals, unmarshals and describes InvalidValue. On the wire it is the repository id, then the
 * constraint expression, then the any, and read expects exactly that order. insert and extract
 * move it through an Any by way of InvalidValueHolder, and type builds a cached exception type
 * code with the two members.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class InvalidValueHelper {

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static InvalidValue read(org.omg.CORBA.portable.InputStream _is) {
    InvalidValue result = new InvalidValue();
    // A leading string other than id() raises MARSHAL before any field is read.
    if (!_is.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    result.constr = ConstraintExpHelper.read(_is);
    // The fields are read in the same order that write emits them; swapping either side would
    // misread the stream.
    result.value = _is.read_any();
    return result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _os, InvalidValue _s) {
    _os.write_string(id());
    // constr must be non-null or BAD_PARAM is raised; value goes to write_any without any check.
    if(_s.constr == null){
     throw new org.omg.CORBA.BAD_PARAM ("Invalid array length");
    }
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.write(_os, _s.constr);
    _os.write_any(_s.value);
  }

  public static void insert(org.omg.CORBA.Any _a, InvalidValue _s) {
    _a.insert_Streamable(new InvalidValueHolder(_s));
  }

  public static InvalidValue extract(final org.omg.CORBA.Any _a) {
    InvalidValue _s;
    // The ORB's own Any type fills the holder directly, and any other Any is decoded through read.
    if (_a instanceof com.inprise.vbroker.CORBA.Any) {
      final InvalidValueHolder _h = new InvalidValueHolder();
      ((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
      _s = _h.value;
    } else {
      _s = InvalidValueHelper.read(_a.create_input_stream());
    }
    return _s;
  }

  private static org.omg.CORBA.TypeCode _type;
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
        synchronized(org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
                org.omg.CORBA.StructMember[] _members;
                // Members are listed in wire order, and the value member uses the primitive any
                // type code.
                _members = new org.omg.CORBA.StructMember[2];
                _members[0] = new org.omg.CORBA.StructMember("constr",cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.type(),null);
                _members[1] = new org.omg.CORBA.StructMember("value",_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any),null);
                _type = _orb().create_exception_tc(InvalidValueHelper.id(), "InvalidValue", _members);
            }
        }
    }
    return _type;
  }

  private static boolean _initializing;
  public static String id() { return "IDL:omg.org/CosNotifyFilter/InvalidValue:1.0"; }
}

/*
 * Marshals, unmarshals and describes the field-less InvalidGrammar exception, which on the wire is
 * nothing but its repository id string. write and read are the pair that the holder and extract
 * use, insert and extract move the exception through an Any, and type builds the exception type
 * code once and caches it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class InvalidGrammarHelper {

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static InvalidGrammar read(org.omg.CORBA.portable.InputStream _is) {
    InvalidGrammar result = new InvalidGrammar();
    // The stream must sit at the start of the exception, because the first string read has to
    // equal id(); any other string raises MARSHAL.
    if (!_is.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    return result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _os, InvalidGrammar _s) {
    _os.write_string(id());
  }

  public static void insert(org.omg.CORBA.Any _a, InvalidGrammar _s) {
    _a.insert_Streamable(new InvalidGrammarHolder(_s));
  }

  public static InvalidGrammar extract(final org.omg.CORBA.Any _a) {
    InvalidGrammar _s;
    // An Any from the ORB's own implementation can fill the holder directly; any other Any is
    // decoded from a fresh input stream through read.
    if (_a instanceof com.inprise.vbroker.CORBA.Any) {
      final InvalidGrammarHolder _h = new InvalidGrammarHolder();
      ((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
      _s = _h.value;
    } else {
      _s = InvalidGrammarHelper.read(_a.create_input_stream());
    }
    return _s;
  }

  private static org.omg.CORBA.TypeCode _type;
  public static org.omg.CORBA.TypeCode type() {
    // The type code is built lazily under a lock on TypeCode.class, with a second null check
    // inside the lock so only one thread creates it. The empty member array gives an exception
    // type code with no fields.
    if (_type == null) {
        synchronized(org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
                org.omg.CORBA.StructMember[] _members;
                _members = new org.omg.CORBA.StructMember[0];
                _type = _orb().create_exception_tc(InvalidGrammarHelper.id(), "InvalidGrammar", _members);
            }
        }
    }
    return _type;
  }

  private static boolean _initializing;
  public static String id() { return "IDL:omg.org/CosNotifyFilter/InvalidGrammar:1.0"; }
}

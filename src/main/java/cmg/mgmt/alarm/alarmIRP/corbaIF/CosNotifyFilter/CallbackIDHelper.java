/*
 * Marshals the CallbackID type, an alias of the IDL long, so it travels as a Java int through
 * streams and Any values, and builds its alias TypeCode once on first use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class CallbackIDHelper
{
  private static TypeCode _type = null;

  private static boolean _initializing = false;

  private static ORB _orb()
  {
    return ORB.init();
  }
  public static int read(InputStream in) {
    return in.read_long();
  }
  public static void write(OutputStream out, int s) {
    out.write_long(s);
  }
  public static void insert(Any any, int s) {
    // Setting the alias TypeCode first keeps the Any tagged as CallbackID rather than as a plain
    // long.
    any.type(type());
    any.insert_long(s);
  }
  public static int extract(Any any) {
    return any.extract_long();
  }

  public static TypeCode type() {
    // Double-checked so that concurrent callers build the TypeCode only once; the lock is taken on
    // the TypeCode class object.
    if (_type == null) {
      synchronized (TypeCode.class){
      if (_type == null) {
        TypeCode code = _orb().get_primitive_tc(TCKind.tk_long); _type = _orb().create_alias_tc(id(), "CallbackID", code);
      }
      } }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosNotifyFilter/CallbackID:1.0";
  }
}

/*
 * Marshals the field-free CallbackNotFound exception, which on the wire is only its repository id
 * string, checked on read. insert and extract go through CallbackNotFoundHolder. type() builds an
 * exception TypeCode with no members on first use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class CallbackNotFoundHelper
{
  private static TypeCode _type = null;

  private static boolean _initializing = false;
  private static ORB _orb()
  {
    return ORB.init();
  }

  public static CallbackNotFound read(InputStream in) {
    // The leading string must be exactly this exception's id; anything else means the stream holds
    // a different exception, so MARSHAL is thrown.
    if (!in.read_string().equals(id())) {
      throw new MARSHAL("Mismatched repository id");
    }
    // Nothing follows the id, so a fresh instance is returned and no message text from the sender
    // is carried across.
    return new CallbackNotFound();
  }
  public static void write(OutputStream out, CallbackNotFound s) {
    out.write_string(id());
  }
  public static void insert(Any any, CallbackNotFound s) {
    any.insert_Streamable(new CallbackNotFoundHolder(s));
  }
  public static CallbackNotFound extract(Any any) {
    CallbackNotFound s = null;
    // The ORB-specific Any can return the streamable holder directly; any other Any is decoded by
    // reading its stream.
    if ((any instanceof com.inprise.vbroker.CORBA.Any)) {
      CallbackNotFoundHolder holder = new CallbackNotFoundHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(holder);
      s = holder.value;
    } else {
      s = read(any.create_input_stream());
    }
    return s;
  }

  public static TypeCode type() {
    if (_type == null) {
      synchronized (TypeCode.class){
      if (_type == null) {
        // The member array is empty because the exception declares no fields.
        StructMember [] members = new StructMember[0];
        _type = _orb().create_exception_tc(id(), "CallbackNotFound", members);
      }
      } }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosNotifyFilter/CallbackNotFound:1.0";
  }
}

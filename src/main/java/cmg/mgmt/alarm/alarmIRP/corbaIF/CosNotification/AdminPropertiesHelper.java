/*
 * Marshals AdminProperties, an alias of a Property sequence, by passing streams and Any values to
 * PropertySeqHelper and PropertySeqHolder. The values are plain Property arrays; only the TypeCode
 * differs. That TypeCode is an alias named AdminProperties that wraps PropertySeqHelper.type(); it
 * is built once and cached.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class AdminPropertiesHelper
{
  /**
   * Shared zero-length Property array for callers that need an empty list.
   */
  public static final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] EMPTY_LIST = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[0];

  private static org.omg.CORBA.ORB _orb() {
	  return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] read(org.omg.CORBA.portable.InputStream in) {
	  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] _result;
      _result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(in);
      return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] val) {
     cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(out, val);
  }

  /**
   * The last type call wins: the Any ends up tagged with PropertySeqHelper.type() and then holds
   * the array through a PropertySeqHolder.
   */
  public static void insert(org.omg.CORBA.Any a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] val) {
     a.type(type());
     a.type(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.type());
     a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHolder(val));
  }

  /**
   * For a com.inprise.vbroker.CORBA.Any the array comes back through a PropertySeqHolder; any
   * other Any is decoded from its input stream with read.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] extract(org.omg.CORBA.Any a) {
     cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] val;
     if (a instanceof com.inprise.vbroker.CORBA.Any) {
     	cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHolder _holder = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHolder();
        ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_holder);
        val = _holder.value;
     } else {
         val = read(a.create_input_stream());
     }
     return val;
  }

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing;
  /**
   * Built once under the TypeCode.class lock: first the sequence TypeCode, then an alias around it
   * with id() and the name AdminProperties.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
          if (_type == null) {
              org.omg.CORBA.TypeCode tmpType;
              tmpType = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.type();
              tmpType = _orb().create_alias_tc(id(), "AdminProperties", tmpType);
	      _type = tmpType;
          }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosNotification/AdminProperties:1.0";
  }
}

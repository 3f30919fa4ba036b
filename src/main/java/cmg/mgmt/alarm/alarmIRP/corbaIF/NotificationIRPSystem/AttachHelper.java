package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class AttachHelper{
  private static org.omg.CORBA.ORB _orb(){ return org.omg.CORBA.ORB.init();}
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  //read the repository id and reason from InputStream, return a Attach obj with it
  public static Attach read(org.omg.CORBA.portable.InputStream input) {
    if(!input.read_string().equals(id())){
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    }
    Attach result = new Attach();
    // The reason follows the id in the stream, so write must keep this same order.
    result.reason = input.read_string();
   
    return result;
  }
  /* write the repository id and reason of the given exception into the
   * OutputStream, it will be read back by read method above */
 
  public static void write(org.omg.CORBA.portable.OutputStream output, Attach result) {
    String s = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHelper.id();
    output.write_string(s);
    // A null reason is handed to write_string, whose behaviour then depends on the ORB stream.
    output.write_string(result.reason);
  }
  //insert the given exception into the Any wrapped in a holder
  public static void insert(org.omg.CORBA.Any any, Attach result) {
	  any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHolder(result));
  }
  //extract the kind of Any implement and determine what it encounter the
  //problem,if it is kind of Any,then call it's extract_Streamable()to obtain
  //the outputstream to read it back out as the return value.
  public static Attach extract(org.omg.CORBA.Any a) {
	Attach result =null;
    if(a instanceof com.inprise.vbroker.CORBA.Any){
      AttachHolder plugin = new AttachHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(plugin);
      result = plugin.value ;
    }else{
      result = read(a.create_input_stream());
    }

    return result;
  }
  //returns Types
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class){
        if(_type == null){
        	// The single reason member matches the one string written after the id.
        	_type = _orb().create_exception_tc(id(),"Attach",new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember("reason",_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null)});
        }
      }
    }
    return _type;
  }
  //Returns the RepositoryId for this exception(Definition). 
  public static String id() {
    return "IDL:3gppsa5.org/NotificationIRPSystem/Attach:1.0";
  }

}

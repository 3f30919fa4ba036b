package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class AtLeastOneNotificationCategoryNotSupportedHelper{
  private static org.omg.CORBA.ORB _orb(){ return org.omg.CORBA.ORB.init();}
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  //read the repository id from InputStream, return a AtLeastOneNotificationCategoryNotSupported obj
  public static AtLeastOneNotificationCategoryNotSupported read(org.omg.CORBA.portable.InputStream input) {
    // A wrong repository id at the start of the stream throws MARSHAL and nothing else is read.
    if(!input.read_string().equals(id())){
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    }
    AtLeastOneNotificationCategoryNotSupported a = new AtLeastOneNotificationCategoryNotSupported();
    return a;
  }

  public static void write(org.omg.CORBA.portable.OutputStream output,AtLeastOneNotificationCategoryNotSupported a) {
    String s = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHelper.id();
   // Only the id is written, so the argument may be null.
   output.write_string(s);
 }
  //insert the given exception into the Any wrapped in a holder
  public static void insert(org.omg.CORBA.Any a,AtLeastOneNotificationCategoryNotSupported that) {
    a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHolder(that));
  }
  //extract the kind of Any implement and determine what it encounter the
  //problem,if it is kind of Any,then call it's extract_Streamable()to obtain
  //the outputstream to read it back out as the return value.
  public static AtLeastOneNotificationCategoryNotSupported extract(org.omg.CORBA.Any a) {
    AtLeastOneNotificationCategoryNotSupported s =null;
    // Either branch fails if the Any holds another type: MARSHAL on the stream path.
    if(a instanceof com.inprise.vbroker.CORBA.Any){
      cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHolder plugin = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(plugin);
      s = plugin.value ;
    }else
    	s = read(a.create_input_stream());

    return s;
  }
  //returns Types
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class){
        if(_type == null){
        // No members are declared, matching write, which sends only the id.
        _type = _orb().create_exception_tc(id(),"AtLeastOneNotificationCategoryNotSupported",new org.omg.CORBA.StructMember[0]);
        }
      }
    }
    return _type;
  }
  //Returns the RepositoryId for this exception(Definition). 
  public static String id() {
    return "IDL:3gppsa5.org/NotificationIRPSystem/AtLeastOneNotificationCategoryNotSupported:1.0";
  }

}

package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

//该类中提供了读,写及extract等静态方法
//用于初始化异常实例
public final class AlreadySubscribedHelper{
  private static org.omg.CORBA.ORB _orb(){ return org.omg.CORBA.ORB.init();}
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  //read the repository id from InputStream, return a AlreadySubscribed obj
  public static AlreadySubscribed read(org.omg.CORBA.portable.InputStream input) {
    // The stream must start with this exception's repository id; any other id throws MARSHAL
    // before an object is made.
    if(!input.read_string().equals(id())){
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    }
	  // There are no members, so after the id check the result is always a fresh empty exception.
	  AlreadySubscribed result = new AlreadySubscribed();
    return result;
  }
  /* write the repository id of the exception into the OutputStream,
   * it will be read back by read method above */
  public static void write(org.omg.CORBA.portable.OutputStream output,AlreadySubscribed result) {
    // Only the id is written; the passed exception is not read, so even null writes fine.
    String s = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribedHelper.id();
    output.write_string(s);
  }
  //insert the given exception into the Any wrapped in a holder
  public static void insert(org.omg.CORBA.Any any,AlreadySubscribed result) {
    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribedHolder(result));
  }
  //extract the kind of Any implement and determine what it encounter the
  //problem,if it is kind of Any,then call it's extract_Streamable()to obtain
  //the outputstream to read it back out as the return value.
  public static AlreadySubscribed extract(org.omg.CORBA.Any a) {
    AlreadySubscribed result =null;
    // vbroker hands back the Streamable directly; other ORBs are read from the Any's stream, which
    // must begin with the repository id.
    if(a instanceof com.inprise.vbroker.CORBA.Any){
      AlreadySubscribedHolder plugin = new AlreadySubscribedHolder();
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
          // An empty member array matches the fact that only the id travels on the wire.
          _type = _orb().create_exception_tc(id(),"AlreadySubscribed",new org.omg.CORBA.StructMember[0]);
        }
      }
    }
    return _type;
  }
  //Returns the RepositoryId for this exception(Definition). 
  public static String id() {
    return "IDL:3gppsa5.org/NotificationIRPSystem/AlreadySubscribed:1.0";
  }

}

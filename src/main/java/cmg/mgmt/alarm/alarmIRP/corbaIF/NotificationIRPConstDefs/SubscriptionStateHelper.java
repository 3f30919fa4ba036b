package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class SubscriptionStateHelper{
 private static org.omg.CORBA.ORB _orb(){ return org.omg.CORBA.ORB.init();}
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  //read a elements from InputStream, return a SubscriptionState obj relative to it
  public static SubscriptionState read(org.omg.CORBA.portable.InputStream input) {
    // The enum travels as a CORBA long; an out-of-range number in the stream surfaces as BAD_PARAM
    // from from_int, not as MARSHAL.
    return SubscriptionState.from_int(input.read_long());
  }
  /* write the value of the given state into the OutputStream,
   * it will be returned by read method above */
  public static void write(org.omg.CORBA.portable.OutputStream output,SubscriptionState s) {
    // Null is refused before touching the stream, so nothing is written for it; the exception
    // message speaks of array length even though no array is involved.
    if(s == null){
    	throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    }
    output.write_long(s.value());
  }
  /* 在此 Any 中插入 <code>SubscriptionState</code>.
   * 如果是 vbroker 的 Any,则直接调用它的 insert_enum 方法.如果不是则先用输出流装填数据, 再读回到该 Any 中
   */
  public static void insert(org.omg.CORBA.Any a,SubscriptionState that) {
   // The vbroker Any takes the ordinal directly; any other Any is filled by writing to a temporary
   // stream and reading it back under this TypeCode.
   if (a instanceof com.inprise.vbroker.CORBA.Any){
      ((com.inprise.vbroker.CORBA.Any)a).insert_enum(that.value(), type());
    }else{  
      org.omg.CORBA.portable.OutputStream output = a.create_output_stream();
      write(output,that);
      // The TypeCode given here is what later lets extract read the value back as this enum.
      a.read_value(output.create_input_stream(), type());
    }
  }
  /*从 Any 中检索 <code>SubscriptionState</code>。         
   * @return s - 从 a 提取的状态
   */
  public static SubscriptionState extract(org.omg.CORBA.Any a) {
    SubscriptionState s =null;
   //如果是 vbroker 的 Any 就直接取出,若不是则取出输入流,再读取
    if(a instanceof com.inprise.vbroker.CORBA.Any)
    	s = SubscriptionState.from_int(((com.inprise.vbroker.CORBA.Any)a).extract_enum(type()));
    else
    	s = read(a.create_input_stream());
    // Null is never returned: both branches either yield a shared constant or throw.
    return s;
    
  }
  //返回 <code>SubscriptionState</code> 的 TypeCode
  public static org.omg.CORBA.TypeCode type() {
    // Double-checked lazy build locked on the shared TypeCode class, so only one TypeCode is ever
    // stored; _type is not volatile.
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class){
        if(_type == null){
        	// Member order fixes the ordinals: Inactive=0, Active=1, DontKnow=2, matching the
        	// constants in SubscriptionState.
        	String[] __members = new String[3];
        	__members[0]= "Inactive";
            __members[1]= "Active";
            __members[2]= "DontKnow";
            _type = _orb().create_enum_tc(id(),"SubscriptionState",__members);
        }
      }
    }
    return _type;
  }
  //检索指示 <code>SubscriptionState</code> 的储存库标识符(RepositoryId).
  public static String id() {
    return "IDL:3gppsa5.org/NotificationIRPConstDefs/SubscriptionState:1.0";
  }

}

/*
 * Maps TimeT, an alias of the CORBA unsigned long long, to a Java long. read, write, insert and
 * extract pass the value through unchanged, and type() builds the alias TypeCode once and caches
 * it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

public final class TimeTHelper{
  private static org.omg.CORBA.ORB _orb(){
    return org.omg.CORBA.ORB.init();
  }
  private static org.omg.CORBA.TypeCode _type;

  /**
   * A Java long is signed, so a wire value of 2^63 or more comes back negative; an unsigned
   * comparison such as Long.compareUnsigned keeps such times in order.
   */
  public static long read(org.omg.CORBA.portable.InputStream istm){
    return istm.read_ulonglong();
  }
  public static void write(org.omg.CORBA.portable.OutputStream ostm,long _value){
    ostm.write_ulonglong(_value);
  }
  public static void insert(org.omg.CORBA.Any any,long _value){
    any.type(type());
    any.insert_ulonglong(_value);
  }
  public static long extract(org.omg.CORBA.Any any){
    return any.extract_ulonglong();
  }
  private static boolean _initializing = false;
  /**
   * The same double-checked build as in the other helpers; IntervalTHelper and UtcTHelper call
   * this to type their time members.
   */
  public static org.omg.CORBA.TypeCode type(){
    if(_type==null){
      synchronized(org.omg.CORBA.TypeCode.class){
        if(_type!=null)
          return _type;
      org.omg.CORBA.TypeCode _base=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulonglong);
      _type=_orb().create_alias_tc(id(),"TimeT",_base);
      }
    }
    return _type;
  }
  public static String id(){
    return "IDL:omg.org/TimeBase/TimeT:1.0";
  }
}

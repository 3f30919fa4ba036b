/*
 * Maps TdfT, an alias of the CORBA short, to a Java short. read, write and extract pass the value
 * straight through, and type() builds the alias TypeCode once and caches it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

public final class TdfTHelper{
  private static org.omg.CORBA.ORB _orb(){
    return org.omg.CORBA.ORB.init();
  }
  private static org.omg.CORBA.TypeCode _type;

  public static short read(org.omg.CORBA.portable.InputStream istm){
    return istm.read_short();
  }
  public static void write(org.omg.CORBA.portable.OutputStream ostm,short _value){
    ostm.write_short(_value);
  }
  public static void insert(org.omg.CORBA.Any any,short _value){
    // The Any is given the TdfT alias TypeCode here, before the short value is stored.
    any.type(type());
    any.insert_short(_value);
  }
  public static short extract(org.omg.CORBA.Any any){
    return any.extract_short();
  }
  private static boolean _initializing = false;
  /**
   * Built from the primitive short TypeCode on first call; the repeated null check inside the lock
   * keeps a waiting thread from replacing a TypeCode already built.
   */
  public static org.omg.CORBA.TypeCode type(){
    if(_type==null){
      synchronized(org.omg.CORBA.TypeCode.class){
        if(_type!=null)
          return _type;
      org.omg.CORBA.TypeCode _base=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
      _type=_orb().create_alias_tc(id(),"TdfT",_base);
      }
    }
    return _type;
  }
  public static String id(){
    return "IDL:omg.org/TimeBase/TdfT:1.0";
  }
}

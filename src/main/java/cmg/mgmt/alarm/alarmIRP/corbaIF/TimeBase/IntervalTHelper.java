/*
 * Marshals a pair of TimeT values, lower_bound then upper_bound, to and from CORBA streams and Any
 * values, and builds the matching struct TypeCode on first request. read and write hand each bound
 * to TimeTHelper, insert wraps the value in an IntervalTHolder, and extract either unwraps such a
 * holder or decodes the Any's stream through read. The TypeCode is cached in a static field that
 * every caller shares.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

public final class IntervalTHelper{
  private static org.omg.CORBA.ORB _orb(){
    return org.omg.CORBA.ORB.init();
  }
  private static boolean _inited = false;
  private static boolean _initing = false;
  private static org.omg.CORBA.TypeCode _type;

  /**
   * Fields are read in the same order write emits them, lower_bound first; the stream carries no
   * field names, so changing the order on only one side would silently swap the bounds.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT read(org.omg.CORBA.portable.InputStream istm){
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT _value=new cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT();
    _value.lower_bound=cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.read(istm);
    _value.upper_bound=cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.read(istm);
    return _value;
  }
  public static void write(org.omg.CORBA.portable.OutputStream ostm,cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT _value){
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.write(ostm,_value.lower_bound);
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.write(ostm,_value.upper_bound);
  }
  public static void insert(org.omg.CORBA.Any any,cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT _value){
    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalTHolder(_value));
  }
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT extract(org.omg.CORBA.Any any){
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT _value;
    // The broker's own Any subclass can fill a holder directly; any other Any is decoded from its
    // input stream by read, which yields a new IntervalT.
    if(any instanceof com.inprise.vbroker.CORBA.Any){
      cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalTHolder _holder=new cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalTHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(_holder);
      _value=_holder.value;
    }else{
      _value=read(any.create_input_stream());
    }
    return _value;
  }
  private static boolean _initializing = false;
  /**
   * Built once under a lock on the TypeCode class and then cached; the second null check inside
   * the lock stops a thread that waited from building it again.
   */
  public static org.omg.CORBA.TypeCode type(){
    if(_type==null){
      synchronized(org.omg.CORBA.TypeCode.class){
        if(_type!=null)
          return _type;
        // If building the members re-enters this method, a recursive TypeCode naming id() is
        // returned instead of starting a second build.
        if(_initializing)
          return _orb().create_recursive_tc(id());
        _initializing=true;
        org.omg.CORBA.StructMember []_members= new org.omg.CORBA.StructMember[2];
        _members[0]= new org.omg.CORBA.StructMember("lower_bound",cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.type(),null);
        _members[1]= new org.omg.CORBA.StructMember("upper_bound",cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.type(),null);

        _type=_orb().create_struct_tc(id(),"IntervalT",_members);
        _initializing=false;
      }
    }
    return _type;
  }
  public static String id(){
    return "IDL:omg.org/TimeBase/IntervalT:1.0";
  }
}

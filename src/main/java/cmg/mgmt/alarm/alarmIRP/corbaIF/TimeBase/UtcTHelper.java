/*
 * Marshals UtcT as four fields in a fixed order: time as TimeT, inacclo as unsigned long, inacchi
 * as unsigned short and tdf as TdfT. read and write hand time and tdf to TimeTHelper and
 * TdfTHelper and handle the two middle fields directly. insert wraps the value in a UtcTHolder,
 * and extract unwraps one or falls back to read. type() builds its struct TypeCode from the two
 * helpers' type() results and lists the members in the same order as the wire data.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

/**
 * Generated from IDL definition of struct "UtcT"
 */

public final class UtcTHelper
{
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static boolean _inited = false;
    
  private static boolean _initing = false;
    
  private static org.omg.CORBA.TypeCode _type;

  //------------------------------------------------------------------------
  // Read/write methods
  //------------------------------------------------------------------------

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT read(org.omg.CORBA.portable.InputStream istm)
  {
    // Each read here must match the write below one for one; a changed order or width on only one
    // side shifts every field that follows.
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT _value = new cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT();
    _value.time = cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.read(istm);
    _value.inacclo = istm.read_ulong();
    _value.inacchi = istm.read_ushort();
    _value.tdf = cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TdfTHelper.read(istm);
    return _value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostm, cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT _value)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.write(ostm, _value.time);
    ostm.write_ulong(_value.inacclo);
    ostm.write_ushort(_value.inacchi);
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TdfTHelper.write(ostm, _value.tdf);
  }
  public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT _value)
  {
    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHolder(_value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT extract(org.omg.CORBA.Any any)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT _value;
    // Only the broker's own Any offers extract_Streamable; any other Any is decoded by read from
    // its input stream, which always yields a new UtcT.
    if(any instanceof com.inprise.vbroker.CORBA.Any){
        cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHolder _holder = new cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHolder();
        ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(_holder);
        _value = _holder.value;
    }else{
        _value = read(any.create_input_stream());
    }
    return _value;
  }

  private static boolean _initializing = false;

  //------------------------------------------------------------------------
  // Type description method
  //------------------------------------------------------------------------

  /**
   * Method to access mapping type for this IDL type
   * @return    The mapping type for this IDL type
   */
  public static org.omg.CORBA.TypeCode type()
  {
    if(_type == null){
    synchronized(org.omg.CORBA.TypeCode.class){
    if(_type != null)
        return _type;
    // If building the members re-enters this method, a recursive TypeCode naming id() is returned
    // instead of starting a second build.
    if(_initializing)
        return _orb().create_recursive_tc(id());
    _initializing = true;
    // Member names and kinds follow the read and write order exactly: time, inacclo as tk_ulong,
    // inacchi as tk_ushort, then tdf.
    org.omg.CORBA.StructMember []_members = new org.omg.CORBA.StructMember[4];
    _members[0] = new org.omg.CORBA.StructMember(
      "time",
      cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TimeTHelper.type(),
      null
    );
    _members[1] = new org.omg.CORBA.StructMember(
      "inacclo",
      _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),
      null
    );
    _members[2] = new org.omg.CORBA.StructMember(
      "inacchi",
      _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort),
      null
    );
    _members[3] = new org.omg.CORBA.StructMember(
      "tdf",
      cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.TdfTHelper.type(),
      null
    );
    _type = _orb().create_struct_tc(id(), "UtcT", _members);
    _initializing = false;
    }
    }
    return _type;
  }

  /**
   * Method to access IFR id for this type
   * @return    IFR id for this type
   */
  public static String id()
  {
    return "IDL:omg.org/TimeBase/UtcT:1.0";
  }
    
}

/*
 * Converts MappingConstraintInfo to and from CDR streams and Any values and builds its struct type
 * code. The fields travel in a fixed order: constraint expression, id as a 32-bit long, then the
 * any. read must mirror write, and the holder and the sequence helper both depend on that.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintInfoHelper {

  private static boolean _inited = false;
  private static boolean _initing = false;

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static MappingConstraintInfo read(org.omg.CORBA.portable.InputStream _is) {
    MappingConstraintInfo ms = new MappingConstraintInfo();
    ms.constraint_expression = ConstraintExpHelper.read(_is);
    ms.constraint_id = _is.read_long();
    ms.value = _is.read_any();
    return ms;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _os , MappingConstraintInfo ms) {

    // A null constraint_expression is refused with BAD_PARAM before anything is written; the Any
    // is passed on unchecked.
    if(ms.constraint_expression == null){
     throw new org.omg.CORBA.BAD_PARAM ("Invalid array length");
    }
    ConstraintExpHelper.write(_os, ms.constraint_expression);
    _os.write_long(ms.constraint_id);
    _os.write_any(ms.value);
  }

  public static void insert(org.omg.CORBA.Any a, MappingConstraintInfo s) {
    a.insert_Streamable(new MappingConstraintInfoHolder(s));
  }

  public static MappingConstraintInfo extract(org.omg.CORBA.Any a) {
    MappingConstraintInfo s;
    // The ORB's own Any type fills the holder directly, and any other Any is decoded through read.
    if(a instanceof com.inprise.vbroker.CORBA.Any) {
      MappingConstraintInfoHolder h = new MappingConstraintInfoHolder();
      ((com.inprise.vbroker.CORBA.Any) a).extract_Streamable(h);
      s = h.value;
    }
    else {
      s = MappingConstraintInfoHelper.read(a.create_input_stream());
    }
    return s;
  }

  private static org.omg.CORBA.TypeCode _type;
  public static org.omg.CORBA.TypeCode type() {
    if(_type == null) {
        synchronized(org.omg.CORBA.TypeCode.class) {
            if(_type == null) {
                // re-entered while building this type: hand out a recursive reference
                if(_initializing) {
                    return _orb().create_recursive_tc(id());
                }
                _initializing = true;
                org.omg.CORBA.StructMember[] ms = new org.omg.CORBA.StructMember[3];
                ms[0] = new org.omg.CORBA.StructMember("constraint_expression",cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.type(),null);
                // The member uses the ConstraintID alias type code, while read and write handle it
                // as a plain long.
                ms[1] = new org.omg.CORBA.StructMember("constraint_id",cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDHelper.type(),null);
                ms[2] = new org.omg.CORBA.StructMember("value",_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any),null);
                _type = _orb().create_struct_tc(id(), "MappingConstraintInfo", ms);
                // The flag is cleared only after _type is assigned, so later calls take the cached
                // path.
                _initializing = false;
            }
        }
    }
    return _type;
  }

  private static boolean _initializing;
  public static String id() { return "IDL:omg.org/CosNotifyFilter/MappingConstraintInfo:1.0"; }
}

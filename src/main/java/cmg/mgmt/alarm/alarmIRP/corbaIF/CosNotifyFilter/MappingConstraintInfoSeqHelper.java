/*
 * Marshals arrays of MappingConstraintInfo as an unbounded IDL sequence: a 32-bit count followed
 * by that many structs, each handled by MappingConstraintInfoHelper. insert and extract move the
 * array through an Any by way of the sequence holder, and type wraps the sequence type code in an
 * alias.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintInfoSeqHelper {

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * Every empty sequence that is read returns this one shared zero-length array rather than a new
   * array.
   */
  public final static MappingConstraintInfo[] EMPTY_LIST = {
  };

  public static MappingConstraintInfo[] read(org.omg.CORBA.portable.InputStream _is) {
	  MappingConstraintInfo result[];
	  // The count comes first. For example, 2 is followed by two structs read in order, while 0
	  // returns EMPTY_LIST; a negative count makes the array allocation throw.
	  int _len0 = _is.read_long();
    if(_len0 != 0) {
	  result = new MappingConstraintInfo[_len0];
    	for(int i0=0;i0 < result.length; i0++) {
    		result[i0] = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoHelper.read(_is);
    	}
    } else {
      result = EMPTY_LIST;
    }
    return result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _os, MappingConstraintInfo _s[]) {
    // A null array raises BAD_PARAM before anything is written. A null element raises it only
    // after the count and the earlier elements are already on the stream.
    if(_s == null) {
      throw new org.omg.CORBA.BAD_PARAM("Null parameter");
    }
    _os.write_long(_s.length);
  	for(int i0=0;i0 < _s.length; i0++) {
      if(_s[i0] == null){
        throw new org.omg.CORBA.BAD_PARAM ("Invalid array length");
      }
  		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoHelper.write(_os, _s[i0]);
  	}
  }

  public static void insert(org.omg.CORBA.Any _a, MappingConstraintInfo _s[]) {
    // The Any's type is set to the alias type code before the holder is inserted.
    _a.type(type());
    _a.insert_Streamable(new MappingConstraintInfoSeqHolder(_s));
  }

  public static MappingConstraintInfo[] extract(final org.omg.CORBA.Any _a) {
    MappingConstraintInfo _s[];
    if (_a instanceof com.inprise.vbroker.CORBA.Any) {
      final MappingConstraintInfoSeqHolder _h = new MappingConstraintInfoSeqHolder();
      ((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
      _s = _h.value;
    } else {
      _s = MappingConstraintInfoSeqHelper.read(_a.create_input_stream());
    }
    return _s;
  }

  private static org.omg.CORBA.TypeCode _type;
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
          if (_type == null) {
              org.omg.CORBA.TypeCode _t;
              _t = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoHelper.type();
              // A bound of 0 means an unbounded sequence, which is then named by the alias id.
              _t = _orb().create_sequence_tc(0, _t);
              _type = _orb().create_alias_tc(id(), "MappingConstraintInfoSeq", _t);
          }
      }
    }
    return _type;
  }

  private static boolean _initializing;
   public static String id() { return "IDL:omg.org/CosNotifyFilter/MappingConstraintInfoSeq:1.0"; }
}

/*
 * Marshals sequences of MappingConstraintPair as a long count followed by each element in order,
 * using MappingConstraintPairHelper for each element. It also supplies an alias TypeCode built
 * over the element TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintPairSeqHelper { 
	private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing ;

public static final MappingConstraintPair[] EMPTY_LIST = new MappingConstraintPair[0] ;

private static org.omg.CORBA . ORB _orb ()
  {
    return org.omg.CORBA . ORB.  init () ;
  }

public static MappingConstraintPair[] read (org.omg.CORBA.portable.InputStream in) { 
		MappingConstraintPair[] value_ = null; 
    int _ol3;

    _ol3 = in.read_long () ;
		// A zero count returns the shared EMPTY_LIST instead of allocating. For a count of 3,
		// three structs are read back to back.
		if (_ol3 != 0)
        value_ = new MappingConstraintPair[_ol3] ;
    else
        value_ = EMPTY_LIST ;

    for (int _o4 = 0;_o4 < value_.length; ++ _o4 )
			value_[_o4] = MappingConstraintPairHelper.read (in);
		return value_;
	}

public static void write (org.omg.CORBA.portable.OutputStream out, MappingConstraintPair[] value_) {
		// A null array and a null element both fail with BAD_PARAM. The element check runs inside
		// the loop, so earlier elements may already be on the stream when it fails.
		if (value_ == null)
		{
		  throw new org.omg.CORBA.BAD_PARAM ( "Null parameter" ) ;
		}
		out . write_long (value_ . length) ;
    for (int _i3 = 0;_i3 < value_.length; ++ _i3)
    {
			if (value_[_i3] == null)
        throw new org.omg.CORBA.BAD_PARAM ( "Invalid array length" ) ;
      MappingConstraintPairHelper.write (out, value_[_i3]);
		}
    
	}

public static void insert (org.omg.CORBA.Any any, MappingConstraintPair[] value_) {
		// The Any's type is set to the sequence alias TypeCode before the holder is inserted.
		any . type (type ()) ;
    any . insert_Streamable ( new MappingConstraintPairSeqHolder (value_) ) ;
	}

public static MappingConstraintPair[] extract (org.omg.CORBA.Any any)
	{
		if (any instanceof com.inprise.vbroker.CORBA.Any)
		{
			MappingConstraintPairSeqHolder extracted = new MappingConstraintPairSeqHolder () ;
	    ((com. inprise.vbroker .CORBA.Any )any). extract_Streamable (extracted ) ;
	    return extracted.value;
		}
		else
		{
			return read (any. create_input_stream () ) ;
		}
  }

public static org.omg.CORBA . TypeCode type ()
	{
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (_type == null)
				{
					org.omg.CORBA.TypeCode type_ ;
					type_ = MappingConstraintPairHelper .type () ;
					// A bound of 0 makes the sequence unbounded, and the alias then gives it the
					// MappingConstraintPairSeq repository id.
					type_= _orb ().create_sequence_tc (0, type_ );
					_type = _orb () . create_alias_tc (MappingConstraintPairSeqHelper.id (), "MappingConstraintPairSeq",type_ );
				}
			}
		}
		return _type;
	}

public static String id () { return "IDL:omg.org/CosNotifyFilter/MappingConstraintPairSeq:1.0"; }
}

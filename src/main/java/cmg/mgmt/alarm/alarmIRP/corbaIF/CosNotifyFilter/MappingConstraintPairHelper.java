/*
 * Marshals the MappingConstraintPair struct to and from CDR streams and Any values, and builds its
 * TypeCode once. On the wire the constraint expression, written by ConstraintExpHelper, comes
 * first and the result_to_set Any follows it. read and write must keep this order to stay
 * compatible. The holder class wraps a value so that Any insertion and the com.inprise.vbroker
 * extraction path reuse the same read and write.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingConstraintPairHelper { 
	private static boolean _inited = false;
	private static boolean _initing = false;

	/**
	 * The no-argument ORB.init() yields the singleton ORB, which is enough for building TypeCodes.
	 */
	private static org.omg.CORBA . ORB _orb ()
  {
    return org.omg.CORBA . ORB.  init () ;
  } 

public static MappingConstraintPair read (org.omg.CORBA.portable.InputStream in) { 
		MappingConstraintPair value = new MappingConstraintPair (); 

			value.constraint_expression = ConstraintExpHelper.read (in);
		
			value.result_to_set = in.read_any ();
       return value;
	}

public static void write (org.omg.CORBA.portable.OutputStream out, MappingConstraintPair value) {
		// A null constraint expression is rejected with BAD_PARAM before anything is written, so
		// the stream is not left holding half a struct.
		if (value . constraint_expression == null)
      throw new org.omg.CORBA.BAD_PARAM ( "Invalid array length" ) ;
		ConstraintExpHelper.write (out, value.constraint_expression);
		
		out.write_any (value.result_to_set);
	}

public static void insert (org.omg.CORBA.Any any, MappingConstraintPair value) {
		any . insert_Streamable ( new MappingConstraintPairHolder (value) ) ;
	}

public static MappingConstraintPair extract (org.omg.CORBA.Any any)
{
// A com.inprise.vbroker Any hands the value back through a holder. Any other Any is decoded from
// its input stream with read.
if (any instanceof com.inprise.vbroker.CORBA.Any)
	{
		  MappingConstraintPairHolder extracted = new MappingConstraintPairHolder () ;
	    ((com. inprise.vbroker .CORBA.Any )any). extract_Streamable (extracted ) ;
	    return extracted.value;
	}
else
	{
		return read ( any . create_input_stream () ) ;
	}
	}

	private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing;
public static org.omg.CORBA . TypeCode
	type ()
{
    if (_type == null)
    {
	      synchronized (org.omg.CORBA.TypeCode.class) {
	        if (_type == null)
	        {
	          // The lock is held here, so only a reentrant call on the same thread can find this
	          // flag set. That happens if building a member TypeCode comes back into this method.
	          // A recursive TypeCode by id is then returned, which stops the recursion.
	          if ( _initializing )
            return _orb () . create_recursive_tc (id ()) ;
          
	          MappingConstraintPairHelper . _initializing = true;
	          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
	          org.omg.CORBA. TypeCode _tmp1 = null;
	          String _tmp3 = null;
	          
	          _tmp1 = ConstraintExpHelper.type () ;
	          _tmp3 = "constraint_expression" ;
	          _members [0] = new org . omg . CORBA . StructMember  (
	             _tmp3,
	             _tmp1,
	             null
	           );
	          
	          _tmp1 = _orb (). get_primitive_tc (org . omg . CORBA . TCKind.tk_any);
	          _tmp3 = "result_to_set" ;
	          _members [1] = new org . omg . CORBA . StructMember  (
	             _tmp3,
	             _tmp1,
	             null
	           );
	          
	          _type = _orb () . create_struct_tc (MappingConstraintPairHelper.id (),"MappingConstraintPair", _members);
              MappingConstraintPairHelper .  _initializing =  false ;               
	        }
	      }
	    }
	    return _type;
  }

public static String id () { return "IDL:omg.org/CosNotifyFilter/MappingConstraintPair:1.0"; }

}

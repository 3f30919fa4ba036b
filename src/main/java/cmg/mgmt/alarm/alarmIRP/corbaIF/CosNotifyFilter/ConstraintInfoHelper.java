/*
 * Marshals the ConstraintInfo struct as its ConstraintExp followed by a 32-bit constraint id, and
 * converts it to and from CORBA Any values. ConstraintExpHelper encodes the expression, so its
 * field order nests inside this struct's order. insert and extract go through
 * ConstraintInfoHolder, which calls back into read and write. type() builds the struct TypeCode
 * once from the member TypeCodes of ConstraintExpHelper and ConstraintIDHelper, then caches it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//
// Helper class for : ConstraintInfo
//
public final class ConstraintInfoHelper
{
  private static boolean _inited = false;
private static boolean _initing = false;

  public ConstraintInfoHelper() { }

  //
  // Get the ORB that is used to init the Helper
  //
  private static ORB _orb() {
    return ORB.init();
  }

  //
  // Read ConstraintInfo from a marshaled stream
	//
	public static ConstraintInfo read(InputStream istream)
	{
		ConstraintInfo new_one = new ConstraintInfo();

		// Reads in the order write emits, the nested expression and then the id; swapping them
		// would misread every later value.
		new_one.constraint_expression = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.read(istream);
		new_one.constraint_id = istream.read_long();

		return new_one;
	}

  //
  // Write ConstraintInfo to a marshaled stream
  //
	public static void write(OutputStream ostream, ConstraintInfo value)
	{
		// A null expression raises BAD_PARAM before any bytes are written, while the primitive id
		// needs no check. A null value itself fails with NullPointerException at this field
		// access.
		if ( value.constraint_expression == null )
			throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
      else
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.write(ostream, value.constraint_expression);
		ostream.write_long(value.constraint_id);
	}

	//
  // Insert ConstraintInfo into an any
  //
  public static void insert(org.omg.CORBA.Any any, ConstraintInfo s)
  {
    any.insert_Streamable(new ConstraintInfoHolder(s));
  }

  //
  // Extract ConstraintInfo from an any
  //
	public static ConstraintInfo extract(org.omg.CORBA.Any any)
	{
		if ( any instanceof com.inprise.vbroker.CORBA.Any )
    {
      ConstraintInfoHolder h = new ConstraintInfoHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return (h.value);
    }
		else {
      org.omg.CORBA.portable.InputStream istream = any.create_input_stream();
      return read(istream);
    }
	}

  //
  // Return the ConstraintInfo TypeCode
  //
	private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  public static org.omg.CORBA.TypeCode type()
  {
    if ( _type == null )
    {
      synchronized( org.omg.CORBA.TypeCode.class )
      {
        if ( _type == null )
        {
          // A reentrant call on this thread during member TypeCode construction gets a recursive
          // TypeCode for this id instead of looping.
          if ( _initializing )
            return _orb().create_recursive_tc(id());
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];

          _members[0] = new org.omg.CORBA.StructMember("constraint_expression", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.type(),null);
          // The id member uses the ConstraintID alias TypeCode rather than a bare long, so the
          // struct TypeCode carries that alias name.
          _members[1] = new org.omg.CORBA.StructMember("constraint_id", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDHelper.type(),null);

          _type = _orb().create_struct_tc(id(), "ConstraintInfo", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  //
  // Return the ConstraintInfo IDL ID
  //
  public static String id()
  {
    return "IDL:omg.org/CosNotifyFilter/ConstraintInfo:1.0";
  }

}

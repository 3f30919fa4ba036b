package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.ORB;

//
// Helper class for : ConstraintID
//
public final class ConstraintIDHelper
{
  public ConstraintIDHelper() { }

  //
  // Get the ORB that is used to init the Helper
  //
  private static ORB _orb() {
    return ORB.init();
  }

  //
  // Read ConstraintID from a marshaled stream
  //
  public static int read(org.omg.CORBA.portable.InputStream istream)
  {
  	// A ConstraintID travels as a plain 32-bit CORBA long with no extra framing.
  	return istream.read_long();
  }


  //
  // Write ConstraintID to a marshaled stream
  //
  public static void write(org.omg.CORBA.portable.OutputStream ostream, int value)
  {
	ostream.write_long(value);
  }

  //
  // Insert ConstraintID into an any
  //
  public static void insert(org.omg.CORBA.Any any, int s)
  {
    // The alias TypeCode must be set on the Any before insert_long, so the Any reports
    // ConstraintID rather than a bare long.
    any.type(type());
    any.insert_long(s);
  }

  //
  // Extract ConstraintID from an any
  //
  public static int extract(org.omg.CORBA.Any any)
  {
  	// Only the long value comes out; the alias TypeCode on the Any is not checked here.
  	return any.extract_long();
  }

  //
  // Return the ConstraintID TypeCode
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
          org.omg.CORBA.TypeCode _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          // Alias of tk_long, so the value is equal on the wire to a plain long but carries the
          // ConstraintID id.
          _type = _orb().create_alias_tc(id(), "ConstraintID", _tcOf_members0);
        }
      }
    }
    return _type;
  }

  //
  // Return the ConstraintID IDL ID
  //
  public static String id()
  {
    return "IDL:omg.org/CosNotifyFilter/ConstraintID:1.0";
  }

}

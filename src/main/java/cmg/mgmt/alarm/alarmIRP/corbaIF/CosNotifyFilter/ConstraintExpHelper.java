/*
 * Marshals the ConstraintExp struct, a sequence of event types followed by a constraint string, to
 * and from CORBA streams and Any values. read and write handle the two fields in one fixed order
 * and pass the event type sequence to EventTypeSeqHelper. insert and extract go through
 * ConstraintExpHolder, whose _read and _write call back into read and write. type() builds one
 * TypeCode, caches it and shares it with all callers, using a lock on the TypeCode class.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//
// Helper class for : ConstraintExp
//
public final class ConstraintExpHelper
{
  private static boolean _inited = false;
private static boolean _initing = false;

  public ConstraintExpHelper() { }

  //
  // Get the ORB that is used to init the Helper
  //
  private static ORB _orb() {
    return ORB.init();
  }

  //
  // Read ConstraintExp from a marshaled stream
	//
	public static ConstraintExp read(InputStream istream)
	{
		ConstraintExp new_one = new ConstraintExp();

		// Fields are read in declaration order, event types first and then the string; this must
		// mirror write, or every later value in the stream is misaligned.
		new_one.event_types = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(istream);
		new_one.constraint_expr = istream.read_string();

		return new_one;
	}

  //
  // Write ConstraintExp to a marshaled stream
  //
	public static void write(OutputStream ostream, ConstraintExp value)
	{
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.write(ostream,value.event_types);
		ostream.write_string(value.constraint_expr);
	}

	//
  // Insert ConstraintExp into an any
  //
  public static void insert(org.omg.CORBA.Any any, ConstraintExp s)
  {
    any.insert_Streamable(new ConstraintExpHolder(s));
  }

  //
  // Extract ConstraintExp from an any
  //
	public static ConstraintExp extract(org.omg.CORBA.Any any)
	{
		// The vendor Any subclass named in the check fills a Holder directly through its _read;
		// any other Any is decoded by opening its contents as a stream and passing it to read.
		if ( any instanceof com.inprise.vbroker.CORBA.Any )
    {
      ConstraintExpHolder h = new ConstraintExpHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return (h.value);
    }
		else {
      org.omg.CORBA.portable.InputStream istream = any.create_input_stream();
      return read(istream);
    }
	}

  //
  // Return the ConstraintExp TypeCode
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
          // A reentrant call on the same thread while member TypeCodes are being built returns a
          // recursive TypeCode for this id instead of recursing without end; other threads wait on
          // the lock.
          if ( _initializing )
            return _orb().create_recursive_tc(id());
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];

          _members[0] = new org.omg.CORBA.StructMember("event_types", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.type(),null);
          _members[1] = new org.omg.CORBA.StructMember("constraint_expr", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);

          _type = _orb().create_struct_tc(id(), "ConstraintExp", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  //
  // Return the ConstraintExp IDL ID
  //
  public static String id()
  {
    return "IDL:omg.org/CosNotifyFilter/ConstraintExp:1.0";
  }

}

package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.ORB;

//
// Helper class for : ConstraintIDSeq
//
public final class ConstraintIDSeqHelper
{
  public ConstraintIDSeqHelper() { }

  //
  // Get the ORB that is used to init the Helper
  //
  private static ORB _orb() {
    return ORB.init();
  }

  public final static int[] EMPTY_LIST = {};

  //
  // Read ConstraintIDSeq from a marshaled stream
  //
  public static int[] read(org.omg.CORBA.portable.InputStream istream)
  {
    int value[] = null;
    // Same length rule as other sequences: a negative count throws on allocation. The ids are read
    // as one bulk long array.
    int _len0 = istream.read_long();
    if ( _len0 != 0 ) {
    value = new int[_len0];
    istream.read_long_array(value,0,value.length);
    } else
      value = EMPTY_LIST;
      return value;
  }

  //
  // Write ConstraintIDSeq to a marshaled stream
  //
  public static void write(org.omg.CORBA.portable.OutputStream ostream, int[] value)
  {
    if ( null == value )
      throw new org.omg.CORBA.BAD_PARAM("Null parameter");
    // Length prefix, then all elements in one bulk write. An int array cannot hold null elements,
    // so only the array itself is checked.
    ostream.write_long(value.length);
    ostream.write_long_array(value,0,value.length);
  }

  //
  // Insert ConstraintIDSeq into an any
  //
  public static void insert(org.omg.CORBA.Any any, int[] s)
  {
    any.type(type());
    any.insert_Streamable(new ConstraintIDSeqHolder(s));
  }

  //
  // Extract ConstraintIDSeq from an any
  //
  public static int[] extract(org.omg.CORBA.Any any)
  {
    if ( any instanceof com.inprise.vbroker.CORBA.Any )
    {
      ConstraintIDSeqHolder h = new ConstraintIDSeqHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return (h.value);
    }
    else {
      org.omg.CORBA.portable.InputStream istream = any.create_input_stream();
      return read(istream);
    }
  }

  //
  // Return the ConstraintIDSeq TypeCode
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
          org.omg.CORBA.TypeCode _tcOf_members0 = ConstraintIDHelper.type();
          org.omg.CORBA.TypeCode _tcOf_seq = _orb().create_sequence_tc(0, _tcOf_members0);
          _type = _orb().create_alias_tc(id(), "ConstraintIDSeq", _tcOf_seq);
        }
      }
    }
    return _type;
  }

  //
  // Return the ConstraintIDSeq IDL ID
  //
  public static String id()
  {
    return "IDL:omg.org/CosNotifyFilter/ConstraintIDSeq:1.0";
  }

}

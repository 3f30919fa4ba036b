/*
 * Marshals a sequence of ConstraintExp as a length followed by each element, converting between
 * that wire form and a Java array. Each element is encoded by ConstraintExpHelper. insert and
 * extract wrap the array in ConstraintExpSeqHolder, which calls back into read and write. type()
 * builds an alias TypeCode over a sequence of the element TypeCode once and caches it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.ORB;

//
// Helper class for : ConstraintExpSeq
//
public final class ConstraintExpSeqHelper
{
  public ConstraintExpSeqHelper() { }

  //
  // Get the ORB that is used to init the Helper
  //
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Shared zero-length result that read returns for empty sequences, so an empty read allocates no
   * new array.
   */
  public final static ConstraintExp[] EMPTY_LIST = {};

  //
  // Read ConstraintExpSeq from a marshaled stream
  //
  public static ConstraintExp[] read(org.omg.CORBA.portable.InputStream istream)
  {
    ConstraintExp value[] = null;
    // The length comes first as a 32-bit long; for example, a count of 3 allocates three slots and
    // then reads three structs in order. A negative count makes the array allocation throw
    // NegativeArraySizeException.
    int _len0 = istream.read_long();
    if ( _len0 != 0 ) {
      value = new ConstraintExp[_len0];
      for ( int _o1 = 0; _o1 < value.length; ++_o1 )
        value[_o1]=cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.read(istream);
    } else
    value = EMPTY_LIST;
      return value;
  }

  //
  // Write ConstraintExpSeq to a marshaled stream
  //
  public static void write(org.omg.CORBA.portable.OutputStream ostream, ConstraintExp[] value)
  {
    // A null array is rejected before anything is written. A null element also raises BAD_PARAM,
    // but only after the length and the elements before it have been written.
    if ( null == value )
      throw new org.omg.CORBA.BAD_PARAM("Null parameter");
    ostream.write_long(value.length);
    for ( ConstraintExp value_i0 : value )
      if ( null == value_i0 )
        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
      else
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.write(ostream, value_i0);

  }

  //
  // Insert ConstraintExpSeq into an any
  //
  public static void insert(org.omg.CORBA.Any any, ConstraintExp[] s)
  {
    any.type(type());
    any.insert_Streamable(new ConstraintExpSeqHolder(s));
  }

  //
  // Extract ConstraintExpSeq from an any
  //
  public static ConstraintExp[] extract(org.omg.CORBA.Any any)
  {
    if ( any instanceof com.inprise.vbroker.CORBA.Any )
    {
      ConstraintExpSeqHolder h = new ConstraintExpSeqHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return (h.value);
    }
    else {
      org.omg.CORBA.portable.InputStream istream = any.create_input_stream();
      return read(istream);
    }
  }

  //
  // Return the ConstraintExpSeq TypeCode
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
          org.omg.CORBA.TypeCode _tcOf_members0 = ConstraintExpHelper.type();
          // A bound of 0 makes the sequence unbounded.
          org.omg.CORBA.TypeCode _tcOf_seq = _orb().create_sequence_tc(0, _tcOf_members0);
          _type = _orb().create_alias_tc(id(), "ConstraintExpSeq", _tcOf_seq);
        }
      }
    }
    return _type;
  }

  //
  // Return the ConstraintExpSeq IDL ID
  //
  public static String id()
  {
    return "IDL:omg.org/CosNotifyFilter/ConstraintExpSeq:1.0";
  }

}

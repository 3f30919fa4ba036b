/*
 * Marshals PropertyErrorSeq, an unbounded sequence of PropertyError, as a long length prefix
 * followed by each element written through PropertyErrorHelper. read and write mirror that layout.
 * insert and extract carry the array inside an Any through PropertyErrorSeqHolder, and type builds
 * an alias type code over a sequence type code on first use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

final public class PropertyErrorSeqHelper
{
  private static org.omg.CORBA.TypeCode _type;

  private static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static boolean _initializing = false;

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] read (final org.omg.CORBA.portable.InputStream i)
  {
    int len = i.read_long();

    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] __value =
      new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[len!=0?len:0];
    // A length of 2 reads two structs in order; a length of 0 returns the shared EMPTY_LIST in
    // place of the fresh empty array.
    if (len!=0)
    {
      for (int __index = 0; __index < len; __index++)
      {
        __value[__index] = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHelper.read(i);
      }
    }
    else __value=EMPTY_LIST;
    return __value;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream o, final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] v)
  {
    // A null array fails before anything is written to the stream.
    if (v==null)
    {
      throw new 
        org.omg.CORBA.BAD_PARAM("Null parameter");
    }
    o.write_long(v.length);
    for (int ii = 0; ii < v.length; ii++)
    {
      // A null element fails only after the length and the earlier elements are already written.
      // With three elements and the second one null, the length 3 and the first struct go out
      // before BAD_PARAM is thrown.
      if (v[ii] == null)
        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHelper.write(o, v[ii]);
    }
  }

  static final public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] EMPTY_LIST = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[0];

  public static void insert (final org.omg.CORBA.Any any,final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] val)
  {
    any.type(type());

    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHolder(val));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] extract (final org.omg.CORBA.Any any)
  {
    if (any instanceof com.inprise.vbroker.CORBA.Any)
    {
      final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHolder h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHolder();

      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return h.value;
    } 
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          // A bound of 0 makes the sequence unbounded, and the alias then gives it this repository
          // id.
          org.omg.CORBA.TypeCode code = _orb().create_sequence_tc(0, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHelper.type());
          _type = _orb().create_alias_tc(id(), "PropertyErrorSeq", code);
        }
      }
    }
    return _type;
  }

  public static String id () 
  {
    return "IDL:omg.org/CosNotification/PropertyErrorSeq:1.0";
  }

}

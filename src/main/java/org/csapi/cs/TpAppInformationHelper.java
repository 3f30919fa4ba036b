package org.csapi.cs;

abstract public class TpAppInformationHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpAppInformation:1.0";

  /**
   * Writes to a scratch stream and reloads it, so the Any owns an encoded copy typed by this
   * union's type code.
   */
  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpAppInformation that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpAppInformation extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * The discriminator type is the TpAppInformationType enum. The one member is labelled
   * P_APP_INF_TIMESTAMP and carries a string.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [1];
          org.omg.CORBA.Any _anyOf_members0;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          // A union member label must be an Any of the discriminator type, so the enum value is
          // inserted through its own helper.
          org.csapi.cs.TpAppInformationTypeHelper.insert (_anyOf_members0, org.csapi.cs.TpAppInformationType.P_APP_INF_TIMESTAMP);
          _members0[0] = new org.omg.CORBA.UnionMember ("Timestamp", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (org.csapi.cs.TpAppInformationHelper.id (), "TpAppInformation", org.csapi.cs.TpAppInformationTypeHelper.type (), _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * The discriminator comes first on the wire. Any value other than 0 already fails in from_int
   * with BAD_PARAM, before the switch runs.
   */
  public static org.csapi.cs.TpAppInformation read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.cs.TpAppInformation value = new org.csapi.cs.TpAppInformation ();
    org.csapi.cs.TpAppInformationType _dis0 = org.csapi.cs.TpAppInformationTypeHelper.read (istream);
    switch (_dis0.value ())
    {
      case org.csapi.cs.TpAppInformationType._P_APP_INF_TIMESTAMP:
        value.Timestamp (istream.read_string());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  /**
   * On an unset union, discriminator() throws BAD_OPERATION before anything is written to the
   * stream.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpAppInformation value)
  {
    org.csapi.cs.TpAppInformationTypeHelper.write (ostream, value.discriminator ());
    switch (value.discriminator ().value ())
    {
      case org.csapi.cs.TpAppInformationType._P_APP_INF_TIMESTAMP:
        ostream.write_string(value.Timestamp ());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}

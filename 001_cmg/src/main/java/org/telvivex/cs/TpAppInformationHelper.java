package org.telvivex.cs;

abstract public class TpAppInformationHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpAppInformation:1.0";

  public static void insert (org.omg.CORBA.Any a, org.telvivex.cs.TpAppInformation that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.telvivex.cs.TpAppInformation extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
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
          org.telvivex.cs.TpAppInformationTypeHelper.insert (_anyOf_members0, org.telvivex.cs.TpAppInformationType.P_APP_INF_TIMESTAMP);
          _members0[0] = new org.omg.CORBA.UnionMember ("Timestamp", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (org.telvivex.cs.TpAppInformationHelper.id (), "TpAppInformation", org.telvivex.cs.TpAppInformationTypeHelper.type (), _members0);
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

  public static org.telvivex.cs.TpAppInformation read (org.omg.CORBA.portable.InputStream istream)
  {
    org.telvivex.cs.TpAppInformation value = new org.telvivex.cs.TpAppInformation ();
    org.telvivex.cs.TpAppInformationType _dis0 = org.telvivex.cs.TpAppInformationTypeHelper.read (istream);
    switch (_dis0.value ())
    {
      case org.telvivex.cs.TpAppInformationType._P_APP_INF_TIMESTAMP:
        value.Timestamp (istream.read_string());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.telvivex.cs.TpAppInformation value)
  {
    org.telvivex.cs.TpAppInformationTypeHelper.write (ostream, value.discriminator ());
    switch (value.discriminator ().value ())
    {
      case org.telvivex.cs.TpAppInformationType._P_APP_INF_TIMESTAMP:
        ostream.write_string(value.Timestamp ());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}

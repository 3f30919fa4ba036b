package org.csapi.fw;

abstract public class TpDomainIDHelper
{
  private static String  _id = "IDL:org/csapi/fw/TpDomainID:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.fw.TpDomainID that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.fw.TpDomainID extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the union TypeCode once and caches it. It has five string branches, each labelled by an
   * Any holding the matching TpDomainIDType, and it uses TpDomainIDTypeHelper's type as the
   * discriminator.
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
          // One member per branch. Labels here must agree with the cases in read and write, or
          // encoded values will not match this TypeCode.
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [5];
          org.omg.CORBA.Any _anyOf_members0;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.fw.TpDomainIDTypeHelper.insert (_anyOf_members0, org.csapi.fw.TpDomainIDType.P_FW);
          _members0[0] = new org.omg.CORBA.UnionMember ("FwID", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.fw.TpDomainIDTypeHelper.insert (_anyOf_members0, org.csapi.fw.TpDomainIDType.P_CLIENT_APPLICATION);
          _members0[1] = new org.omg.CORBA.UnionMember ("ClientAppID", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.fw.TpDomainIDTypeHelper.insert (_anyOf_members0, org.csapi.fw.TpDomainIDType.P_ENT_OP);
          _members0[2] = new org.omg.CORBA.UnionMember ("EntOpID", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.fw.TpDomainIDTypeHelper.insert (_anyOf_members0, org.csapi.fw.TpDomainIDType.P_SERVICE_INSTANCE);
          _members0[3] = new org.omg.CORBA.UnionMember ("ServiceID", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.fw.TpDomainIDTypeHelper.insert (_anyOf_members0, org.csapi.fw.TpDomainIDType.P_SERVICE_SUPPLIER);
          _members0[4] = new org.omg.CORBA.UnionMember ("ServiceSupplierID", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (org.csapi.fw.TpDomainIDHelper.id (), "TpDomainID", org.csapi.fw.TpDomainIDTypeHelper.type (), _members0);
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
   * Reads the discriminator first, then exactly one string for that branch, leaving one branch
   * selected in the result.
   */
  public static org.csapi.fw.TpDomainID read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.fw.TpDomainID value = new org.csapi.fw.TpDomainID ();
    org.csapi.fw.TpDomainIDType _dis0 = org.csapi.fw.TpDomainIDTypeHelper.read (istream);
    switch (_dis0.value ())
    {
      case org.csapi.fw.TpDomainIDType._P_FW:
        value.FwID (istream.read_string());
        break;
      case org.csapi.fw.TpDomainIDType._P_CLIENT_APPLICATION:
        value.ClientAppID (istream.read_string());
        break;
      case org.csapi.fw.TpDomainIDType._P_ENT_OP:
        value.EntOpID (istream.read_string());
        break;
      case org.csapi.fw.TpDomainIDType._P_SERVICE_INSTANCE:
        value.ServiceID (istream.read_string());
        break;
      case org.csapi.fw.TpDomainIDType._P_SERVICE_SUPPLIER:
        value.ServiceSupplierID (istream.read_string());
        break;
      // An unrecognised discriminator throws BAD_OPERATION after only the discriminator has been
      // consumed from the stream.
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  /**
   * Writes the discriminator, then the active branch's string. A value with no branch selected
   * throws BAD_OPERATION from discriminator() before anything is written.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.fw.TpDomainID value)
  {
    org.csapi.fw.TpDomainIDTypeHelper.write (ostream, value.discriminator ());
    // This switch must mirror the one in read. A branch added to one and not the other breaks
    // round trips.
    switch (value.discriminator ().value ())
    {
      case org.csapi.fw.TpDomainIDType._P_FW:
        ostream.write_string(value.FwID ());
        break;
      case org.csapi.fw.TpDomainIDType._P_CLIENT_APPLICATION:
        ostream.write_string(value.ClientAppID ());
        break;
      case org.csapi.fw.TpDomainIDType._P_ENT_OP:
        ostream.write_string(value.EntOpID ());
        break;
      case org.csapi.fw.TpDomainIDType._P_SERVICE_INSTANCE:
        ostream.write_string(value.ServiceID ());
        break;
      case org.csapi.fw.TpDomainIDType._P_SERVICE_SUPPLIER:
        ostream.write_string(value.ServiceSupplierID ());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}

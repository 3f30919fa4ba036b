package org.telvivex.cs;

abstract public class TpChargingParameterValueHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpChargingParameterValue:1.0";

  public static void insert (org.omg.CORBA.Any a, org.telvivex.cs.TpChargingParameterValue that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.telvivex.cs.TpChargingParameterValue extract (org.omg.CORBA.Any a)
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
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [5];
          org.omg.CORBA.Any _anyOf_members0;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.telvivex.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.telvivex.cs.TpChargingParameterValueType.P_CHS_PARAMETER_INTEGER);
          _members0[0] = new org.omg.CORBA.UnionMember ("IntValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.telvivex.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.telvivex.cs.TpChargingParameterValueType.P_CHS_PARAMETER_REAL);
          _members0[1] = new org.omg.CORBA.UnionMember ("FloatValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_float), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.telvivex.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.telvivex.cs.TpChargingParameterValueType.P_CHS_PARAMETER_STRING);
          _members0[2] = new org.omg.CORBA.UnionMember ("StringValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.telvivex.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.telvivex.cs.TpChargingParameterValueType.P_CHS_PARAMETER_BOOLEAN);
          _members0[3] = new org.omg.CORBA.UnionMember ("BooleanValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.telvivex.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.telvivex.cs.TpChargingParameterValueType.P_CHS_PARAMETER_OCTETSET);
          _members0[4] = new org.omg.CORBA.UnionMember ("OctetValue", _anyOf_members0, org.telvivex.TpOctetSetHelper.type(), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (org.telvivex.cs.TpChargingParameterValueHelper.id (), "TpChargingParameterValue", org.telvivex.cs.TpChargingParameterValueTypeHelper.type (), _members0);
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

  public static org.telvivex.cs.TpChargingParameterValue read (org.omg.CORBA.portable.InputStream istream)
  {
    org.telvivex.cs.TpChargingParameterValue value = new org.telvivex.cs.TpChargingParameterValue ();
    org.telvivex.cs.TpChargingParameterValueType _dis0 = org.telvivex.cs.TpChargingParameterValueTypeHelper.read (istream);
    switch (_dis0.value ())
    {
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_INTEGER:
        value.IntValue (istream.read_long());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_REAL:
        value.FloatValue (istream.read_float());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_STRING:
        value.StringValue (istream.read_string());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_BOOLEAN:
        value.BooleanValue (istream.read_boolean());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_OCTETSET:
        value.OctetValue (org.telvivex.TpOctetSetHelper.read(istream));
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.telvivex.cs.TpChargingParameterValue value)
  {
    org.telvivex.cs.TpChargingParameterValueTypeHelper.write (ostream, value.discriminator ());
    switch (value.discriminator ().value ())
    {
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_INTEGER:
        ostream.write_long(value.IntValue ());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_REAL:
        ostream.write_float(value.FloatValue ());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_STRING:
        ostream.write_string(value.StringValue ());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_BOOLEAN:
        ostream.write_boolean(value.BooleanValue ());
        break;
      case org.telvivex.cs.TpChargingParameterValueType._P_CHS_PARAMETER_OCTETSET:
        org.telvivex.TpOctetSetHelper.write(ostream, value.OctetValue ());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}

package org.csapi.cs;

/**
 * Marshals the TpChargingParameterValue union on the wire as its TpChargingParameterValueType
 * discriminator followed by exactly one branch value, chosen by that discriminator.
 */
abstract public class TpChargingParameterValueHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpChargingParameterValue:1.0";

  /**
   * The value is encoded into a scratch stream and the Any is then loaded from those bytes, so the
   * Any is filled from the encoding rather than holding the object passed in.
   */
  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpChargingParameterValue that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpChargingParameterValue extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * The type code is built once and cached. __active marks a build in progress, so a nested call
   * to type() on the same thread returns a recursive type code for this id instead of building
   * again without end.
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
          // There are five members, one per discriminator label. They appear in label order 0 to
          // 4, and each label Any carries the enum constant for its branch.
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [5];
          org.omg.CORBA.Any _anyOf_members0;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_INTEGER);
          _members0[0] = new org.omg.CORBA.UnionMember ("IntValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_REAL);
          _members0[1] = new org.omg.CORBA.UnionMember ("FloatValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_float), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_STRING);
          _members0[2] = new org.omg.CORBA.UnionMember ("StringValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_BOOLEAN);
          _members0[3] = new org.omg.CORBA.UnionMember ("BooleanValue", _anyOf_members0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          org.csapi.cs.TpChargingParameterValueTypeHelper.insert (_anyOf_members0, org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_OCTETSET);
          _members0[4] = new org.omg.CORBA.UnionMember ("OctetValue", _anyOf_members0, org.csapi.TpOctetSetHelper.type(), null);
          // The discriminator type code is the enum's own, so only the five enum labels can select
          // a branch.
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (org.csapi.cs.TpChargingParameterValueHelper.id (), "TpChargingParameterValue", org.csapi.cs.TpChargingParameterValueTypeHelper.type (), _members0);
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
   * The discriminator is read before the branch, matching write. A wire label outside 0..4 has
   * already thrown BAD_PARAM in from_int, so the default case is reached only if a label has no
   * case here.
   */
  public static org.csapi.cs.TpChargingParameterValue read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.cs.TpChargingParameterValue value = new org.csapi.cs.TpChargingParameterValue ();
    org.csapi.cs.TpChargingParameterValueType _dis0 = org.csapi.cs.TpChargingParameterValueTypeHelper.read (istream);
    switch (_dis0.value ())
    {
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_INTEGER:
        value.IntValue (istream.read_long());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_REAL:
        value.FloatValue (istream.read_float());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_STRING:
        value.StringValue (istream.read_string());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_BOOLEAN:
        value.BooleanValue (istream.read_boolean());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_OCTETSET:
        value.OctetValue (org.csapi.TpOctetSetHelper.read(istream));
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  /**
   * The order of discriminator, then branch, must match read. A null value throws
   * NullPointerException at discriminator().
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpChargingParameterValue value)
  {
    org.csapi.cs.TpChargingParameterValueTypeHelper.write (ostream, value.discriminator ());
    switch (value.discriminator ().value ())
    {
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_INTEGER:
        ostream.write_long(value.IntValue ());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_REAL:
        ostream.write_float(value.FloatValue ());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_STRING:
        ostream.write_string(value.StringValue ());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_BOOLEAN:
        ostream.write_boolean(value.BooleanValue ());
        break;
      case org.csapi.cs.TpChargingParameterValueType._P_CHS_PARAMETER_OCTETSET:
        org.csapi.TpOctetSetHelper.write(ostream, value.OctetValue ());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}

package org.csapi.fw;

abstract public class TpServicePropertyHelper
{
  private static String  _id = "IDL:org/csapi/fw/TpServiceProperty:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.fw.TpServiceProperty that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.fw.TpServiceProperty extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the struct TypeCode once and caches it. The member order here must match the field
   * order used by read and write.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("ServicePropertyName", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          // The value list is typed as TpStringList, so its encoding comes from
          // TpStringListHelper.
          _members0[1] = new org.omg.CORBA.StructMember ("ServicePropertyValueList", org.csapi.TpStringListHelper.type(), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (org.csapi.fw.TpServicePropertyHelper.id (), "TpServiceProperty", _members0);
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
   * Fields are read in the same order that write emits them: the name first, then the value list.
   * Reordering either method alone corrupts the stream.
   */
  public static org.csapi.fw.TpServiceProperty read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.fw.TpServiceProperty value = new org.csapi.fw.TpServiceProperty ();
    value.ServicePropertyName = istream.read_string();
    value.ServicePropertyValueList = org.csapi.TpStringListHelper.read(istream);
    return value;
  }

  /**
   * A null value throws NullPointerException when its fields are accessed.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.fw.TpServiceProperty value)
  {
    ostream.write_string(value.ServicePropertyName);
    org.csapi.TpStringListHelper.write(ostream, value.ServicePropertyValueList);
  }

}

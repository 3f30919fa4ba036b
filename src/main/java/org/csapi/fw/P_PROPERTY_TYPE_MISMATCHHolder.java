package org.csapi.fw;

/**
 * Holder for passing a P_PROPERTY_TYPE_MISMATCH as an out or inout argument. value stays null
 * until it is set or read from a stream.
 */
public final class P_PROPERTY_TYPE_MISMATCHHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_PROPERTY_TYPE_MISMATCH value = null;

  public P_PROPERTY_TYPE_MISMATCHHolder ()
  {
  }

  public P_PROPERTY_TYPE_MISMATCHHolder (org.csapi.fw.P_PROPERTY_TYPE_MISMATCH initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new instance and drops any previous one.
    value = org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.type ();
  }

}

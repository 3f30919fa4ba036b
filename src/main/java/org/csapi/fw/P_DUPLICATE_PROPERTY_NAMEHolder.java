package org.csapi.fw;

/**
 * Streamable box for out and inout use; value starts null and all marshalling goes through the
 * helper.
 */
public final class P_DUPLICATE_PROPERTY_NAMEHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_DUPLICATE_PROPERTY_NAME value = null;

  public P_DUPLICATE_PROPERTY_NAMEHolder ()
  {
  }

  public P_DUPLICATE_PROPERTY_NAMEHolder (org.csapi.fw.P_DUPLICATE_PROPERTY_NAME initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.type ();
  }

}

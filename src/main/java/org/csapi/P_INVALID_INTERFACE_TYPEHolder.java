package org.csapi;

/**
 * Mutable box for a P_INVALID_INTERFACE_TYPE, for out and inout positions; value starts null.
 */
public final class P_INVALID_INTERFACE_TYPEHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.P_INVALID_INTERFACE_TYPE value = null;

  public P_INVALID_INTERFACE_TYPEHolder ()
  {
  }

  public P_INVALID_INTERFACE_TYPEHolder (org.csapi.P_INVALID_INTERFACE_TYPE initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.P_INVALID_INTERFACE_TYPEHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.P_INVALID_INTERFACE_TYPEHelper.type ();
  }

}

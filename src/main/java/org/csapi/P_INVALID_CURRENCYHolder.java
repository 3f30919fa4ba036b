package org.csapi;

/**
 * Mutable box for a P_INVALID_CURRENCY value, for out and inout positions; it holds null until
 * assigned.
 */
public final class P_INVALID_CURRENCYHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.P_INVALID_CURRENCY value = null;

  public P_INVALID_CURRENCYHolder ()
  {
  }

  public P_INVALID_CURRENCYHolder (org.csapi.P_INVALID_CURRENCY initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.P_INVALID_CURRENCYHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.P_INVALID_CURRENCYHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.P_INVALID_CURRENCYHelper.type ();
  }

}

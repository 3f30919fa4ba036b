package org.csapi;

/**
 * Mutable box for a P_INVALID_SESSION_ID used in out and inout positions; it holds null until set.
 */
public final class P_INVALID_SESSION_IDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.P_INVALID_SESSION_ID value = null;

  public P_INVALID_SESSION_IDHolder ()
  {
  }

  public P_INVALID_SESSION_IDHolder (org.csapi.P_INVALID_SESSION_ID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.P_INVALID_SESSION_IDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.P_INVALID_SESSION_IDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.P_INVALID_SESSION_IDHelper.type ();
  }

}

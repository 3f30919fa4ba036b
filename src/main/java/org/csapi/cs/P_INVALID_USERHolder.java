package org.csapi.cs;

/**
 * Holder for out and inout parameters. The value is null until it is set or read from a stream.
 */
public final class P_INVALID_USERHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.P_INVALID_USER value = null;

  public P_INVALID_USERHolder ()
  {
  }

  public P_INVALID_USERHolder (org.csapi.cs.P_INVALID_USER initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.P_INVALID_USERHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.P_INVALID_USERHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.P_INVALID_USERHelper.type ();
  }

}

package org.csapi.cs;

/**
 * Streamable wrapper used for out and inout parameters. _read replaces value with a fresh instance
 * decoded from the stream.
 */
public final class P_INVALID_REQUEST_NUMBERHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.P_INVALID_REQUEST_NUMBER value = null;

  public P_INVALID_REQUEST_NUMBERHolder ()
  {
  }

  public P_INVALID_REQUEST_NUMBERHolder (org.csapi.cs.P_INVALID_REQUEST_NUMBER initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.type ();
  }

}

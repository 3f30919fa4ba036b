package org.telvivex.cs;

public final class P_INVALID_REQUEST_NUMBERHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.P_INVALID_REQUEST_NUMBER value = null;

  public P_INVALID_REQUEST_NUMBERHolder ()
  {
  }

  public P_INVALID_REQUEST_NUMBERHolder (org.telvivex.cs.P_INVALID_REQUEST_NUMBER initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.P_INVALID_REQUEST_NUMBERHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.P_INVALID_REQUEST_NUMBERHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.P_INVALID_REQUEST_NUMBERHelper.type ();
  }

}

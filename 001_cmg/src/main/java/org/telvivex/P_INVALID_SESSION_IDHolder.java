package org.telvivex;

public final class P_INVALID_SESSION_IDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.P_INVALID_SESSION_ID value = null;

  public P_INVALID_SESSION_IDHolder ()
  {
  }

  public P_INVALID_SESSION_IDHolder (org.telvivex.P_INVALID_SESSION_ID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.P_INVALID_SESSION_IDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.P_INVALID_SESSION_IDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.P_INVALID_SESSION_IDHelper.type ();
  }

}

package org.telvivex;

public final class TpCommonExceptionsHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.TpCommonExceptions value = null;

  public TpCommonExceptionsHolder ()
  {
  }

  public TpCommonExceptionsHolder (org.telvivex.TpCommonExceptions initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpCommonExceptionsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpCommonExceptionsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpCommonExceptionsHelper.type ();
  }

}

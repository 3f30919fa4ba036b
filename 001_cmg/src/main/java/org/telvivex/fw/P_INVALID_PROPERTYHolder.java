package org.telvivex.fw;

public final class P_INVALID_PROPERTYHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.P_INVALID_PROPERTY value = null;

  public P_INVALID_PROPERTYHolder ()
  {
  }

  public P_INVALID_PROPERTYHolder (org.telvivex.fw.P_INVALID_PROPERTY initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.P_INVALID_PROPERTYHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.P_INVALID_PROPERTYHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.P_INVALID_PROPERTYHelper.type ();
  }

}

package org.telvivex.fw;

public final class P_INVALID_SIGNATUREHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.P_INVALID_SIGNATURE value = null;

  public P_INVALID_SIGNATUREHolder ()
  {
  }

  public P_INVALID_SIGNATUREHolder (org.telvivex.fw.P_INVALID_SIGNATURE initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.P_INVALID_SIGNATUREHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.P_INVALID_SIGNATUREHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.P_INVALID_SIGNATUREHelper.type ();
  }

}

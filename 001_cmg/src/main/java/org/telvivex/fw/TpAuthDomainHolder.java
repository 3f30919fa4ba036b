package org.telvivex.fw;

public final class TpAuthDomainHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.TpAuthDomain value = null;

  public TpAuthDomainHolder ()
  {
  }

  public TpAuthDomainHolder (org.telvivex.fw.TpAuthDomain initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.TpAuthDomainHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.TpAuthDomainHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.TpAuthDomainHelper.type ();
  }

}

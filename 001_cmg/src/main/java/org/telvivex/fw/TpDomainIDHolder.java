package org.telvivex.fw;

public final class TpDomainIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.TpDomainID value = null;

  public TpDomainIDHolder ()
  {
  }

  public TpDomainIDHolder (org.telvivex.fw.TpDomainID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.TpDomainIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.TpDomainIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.TpDomainIDHelper.type ();
  }

}

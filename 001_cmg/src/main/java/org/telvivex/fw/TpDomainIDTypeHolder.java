package org.telvivex.fw;

public final class TpDomainIDTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.TpDomainIDType value = null;

  public TpDomainIDTypeHolder ()
  {
  }

  public TpDomainIDTypeHolder (org.telvivex.fw.TpDomainIDType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.TpDomainIDTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.TpDomainIDTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.TpDomainIDTypeHelper.type ();
  }

}

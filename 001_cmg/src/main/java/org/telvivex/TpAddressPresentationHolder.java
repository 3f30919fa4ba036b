package org.telvivex;

public final class TpAddressPresentationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.TpAddressPresentation value = null;

  public TpAddressPresentationHolder ()
  {
  }

  public TpAddressPresentationHolder (org.telvivex.TpAddressPresentation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpAddressPresentationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpAddressPresentationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpAddressPresentationHelper.type ();
  }

}

package org.csapi;

/**
 * Holder for out and inout parameters. value is null until set or read, and _write with a null
 * value fails in the helper.
 */
public final class TpAddressPresentationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.TpAddressPresentation value = null;

  public TpAddressPresentationHolder ()
  {
  }

  public TpAddressPresentationHolder (org.csapi.TpAddressPresentation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpAddressPresentationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpAddressPresentationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpAddressPresentationHelper.type ();
  }

}

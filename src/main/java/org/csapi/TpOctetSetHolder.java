package org.csapi;

/**
 * Holder for a byte array. value stays null until set or read, and _write needs it non-null.
 */
public final class TpOctetSetHolder implements org.omg.CORBA.portable.Streamable
{
  public byte[] value = null;

  public TpOctetSetHolder ()
  {
  }

  public TpOctetSetHolder (byte[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpOctetSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpOctetSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpOctetSetHelper.type ();
  }

}

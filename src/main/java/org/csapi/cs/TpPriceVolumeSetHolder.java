package org.csapi.cs;

/**
 * Holder for passing a TpPriceVolume array as an out or inout parameter. _read replaces value with
 * a new array.
 */
public final class TpPriceVolumeSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpPriceVolume[] value = null;

  public TpPriceVolumeSetHolder ()
  {
  }

  public TpPriceVolumeSetHolder (org.csapi.cs.TpPriceVolume[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpPriceVolumeSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpPriceVolumeSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpPriceVolumeSetHelper.type ();
  }

}

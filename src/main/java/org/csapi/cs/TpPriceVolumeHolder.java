package org.csapi.cs;

/**
 * Holder for passing a TpPriceVolume as an out or inout parameter. _read replaces value. _write
 * uses the current value.
 */
public final class TpPriceVolumeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpPriceVolume value = null;

  public TpPriceVolumeHolder ()
  {
  }

  public TpPriceVolumeHolder (org.csapi.cs.TpPriceVolume initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpPriceVolumeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpPriceVolumeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpPriceVolumeHelper.type ();
  }

}

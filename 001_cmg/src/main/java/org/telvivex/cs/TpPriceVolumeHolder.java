package org.telvivex.cs;

public final class TpPriceVolumeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpPriceVolume value = null;

  public TpPriceVolumeHolder ()
  {
  }

  public TpPriceVolumeHolder (org.telvivex.cs.TpPriceVolume initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpPriceVolumeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpPriceVolumeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpPriceVolumeHelper.type ();
  }

}

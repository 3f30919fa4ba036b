package org.telvivex.cs;

public final class TpPriceVolumeSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpPriceVolume[] value = null;

  public TpPriceVolumeSetHolder ()
  {
  }

  public TpPriceVolumeSetHolder (org.telvivex.cs.TpPriceVolume[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpPriceVolumeSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpPriceVolumeSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpPriceVolumeSetHelper.type ();
  }

}

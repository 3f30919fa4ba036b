package org.telvivex.cs;

public final class TpVolumeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpVolume value = null;

  public TpVolumeHolder ()
  {
  }

  public TpVolumeHolder (org.telvivex.cs.TpVolume initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpVolumeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpVolumeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpVolumeHelper.type ();
  }

}

package org.telvivex.cs;

public final class TpVolumeSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpVolume[] value = null;

  public TpVolumeSetHolder ()
  {
  }

  public TpVolumeSetHolder (org.telvivex.cs.TpVolume[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpVolumeSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpVolumeSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpVolumeSetHelper.type ();
  }

}

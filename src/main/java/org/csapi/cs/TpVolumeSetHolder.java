package org.csapi.cs;

/**
 * Carrier for out and inout TpVolumeSet parameters; value stays null until set or read.
 */
public final class TpVolumeSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpVolume[] value = null;

  public TpVolumeSetHolder ()
  {
  }

  public TpVolumeSetHolder (org.csapi.cs.TpVolume[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpVolumeSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpVolumeSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpVolumeSetHelper.type ();
  }

}

package org.csapi.cs;

/**
 * Carrier for out and inout TpVolume parameters; value stays null until set or read.
 */
public final class TpVolumeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpVolume value = null;

  public TpVolumeHolder ()
  {
  }

  public TpVolumeHolder (org.csapi.cs.TpVolume initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpVolumeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpVolumeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpVolumeHelper.type ();
  }

}

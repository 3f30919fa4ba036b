package org.csapi.fw;

/**
 * Streamable holder for TpServiceProperty out and inout arguments. The value is null until it is
 * set or read.
 */
public final class TpServicePropertyHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.TpServiceProperty value = null;

  public TpServicePropertyHolder ()
  {
  }

  public TpServicePropertyHolder (org.csapi.fw.TpServiceProperty initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.TpServicePropertyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.TpServicePropertyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.TpServicePropertyHelper.type ();
  }

}

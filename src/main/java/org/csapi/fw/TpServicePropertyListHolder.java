package org.csapi.fw;

/**
 * Streamable holder for a TpServicePropertyList, which maps to TpServiceProperty[]. The value is
 * null until it is set or read.
 */
public final class TpServicePropertyListHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.TpServiceProperty[] value = null;

  public TpServicePropertyListHolder ()
  {
  }

  public TpServicePropertyListHolder (org.csapi.fw.TpServiceProperty[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.TpServicePropertyListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.TpServicePropertyListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.TpServicePropertyListHelper.type ();
  }

}

package org.csapi.fw;

/**
 * Streamable holder for a TpInterfaceNameList, which maps to String[]. The value is null until it
 * is set or read.
 */
public final class TpInterfaceNameListHolder implements org.omg.CORBA.portable.Streamable
{
  public String[] value = null;

  public TpInterfaceNameListHolder ()
  {
  }

  public TpInterfaceNameListHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.TpInterfaceNameListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.TpInterfaceNameListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.TpInterfaceNameListHelper.type ();
  }

}

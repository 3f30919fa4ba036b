package org.csapi;

/**
 * Holder for a String array. value starts null and must be set before _write.
 */
public final class TpStringListHolder implements org.omg.CORBA.portable.Streamable
{
  public String[] value = null;

  public TpStringListHolder ()
  {
  }

  public TpStringListHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpStringListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpStringListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpStringListHelper.type ();
  }

}

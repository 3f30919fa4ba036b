package org.csapi.fw;

/**
 * Holder for passing a P_INVALID_PROPERTY as an out or inout argument. value stays null until it
 * is set or read from a stream.
 */
public final class P_INVALID_PROPERTYHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_INVALID_PROPERTY value = null;

  public P_INVALID_PROPERTYHolder ()
  {
  }

  public P_INVALID_PROPERTYHolder (org.csapi.fw.P_INVALID_PROPERTY initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new instance and drops any previous one.
    value = org.csapi.fw.P_INVALID_PROPERTYHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_INVALID_PROPERTYHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_INVALID_PROPERTYHelper.type ();
  }

}

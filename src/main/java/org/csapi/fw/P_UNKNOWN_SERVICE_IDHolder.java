package org.csapi.fw;

/**
 * Holder for passing a P_UNKNOWN_SERVICE_ID as an out or inout argument. value stays null until it
 * is set or read from a stream.
 */
public final class P_UNKNOWN_SERVICE_IDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_UNKNOWN_SERVICE_ID value = null;

  public P_UNKNOWN_SERVICE_IDHolder ()
  {
  }

  public P_UNKNOWN_SERVICE_IDHolder (org.csapi.fw.P_UNKNOWN_SERVICE_ID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new instance and drops any previous one.
    value = org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.type ();
  }

}

package org.csapi.fw;

/**
 * Holder for passing a P_UNKNOWN_SERVICE_TYPE as an out or inout argument. value stays null until
 * it is set or read from a stream.
 */
public final class P_UNKNOWN_SERVICE_TYPEHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_UNKNOWN_SERVICE_TYPE value = null;

  public P_UNKNOWN_SERVICE_TYPEHolder ()
  {
  }

  public P_UNKNOWN_SERVICE_TYPEHolder (org.csapi.fw.P_UNKNOWN_SERVICE_TYPE initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new instance and drops any previous one.
    value = org.csapi.fw.P_UNKNOWN_SERVICE_TYPEHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_UNKNOWN_SERVICE_TYPEHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_UNKNOWN_SERVICE_TYPEHelper.type ();
  }

}

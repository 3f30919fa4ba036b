package org.csapi.fw;

/**
 * Holder letting this exception travel as an out or inout value; marshalling delegates to the
 * helper.
 */
public final class P_INVALID_AUTH_TYPEHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_INVALID_AUTH_TYPE value = null;

  public P_INVALID_AUTH_TYPEHolder ()
  {
  }

  public P_INVALID_AUTH_TYPEHolder (org.csapi.fw.P_INVALID_AUTH_TYPE initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.P_INVALID_AUTH_TYPEHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_INVALID_AUTH_TYPEHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_INVALID_AUTH_TYPEHelper.type ();
  }

}

package org.csapi.fw;

/**
 * Holder for passing a P_INVALID_SIGNATURE as an out or inout argument. value stays null until it
 * is set or read from a stream.
 */
public final class P_INVALID_SIGNATUREHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.P_INVALID_SIGNATURE value = null;

  public P_INVALID_SIGNATUREHolder ()
  {
  }

  public P_INVALID_SIGNATUREHolder (org.csapi.fw.P_INVALID_SIGNATURE initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new instance and drops any previous one.
    value = org.csapi.fw.P_INVALID_SIGNATUREHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.P_INVALID_SIGNATUREHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.P_INVALID_SIGNATUREHelper.type ();
  }

}

package org.csapi.cs;

/**
 * Carries one exception value through out and inout parameters. The value stays null until it is
 * set or read from a stream.
 */
public final class P_INVALID_ACCOUNTHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.P_INVALID_ACCOUNT value = null;

  public P_INVALID_ACCOUNTHolder ()
  {
  }

  public P_INVALID_ACCOUNTHolder (org.csapi.cs.P_INVALID_ACCOUNT initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.P_INVALID_ACCOUNTHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.P_INVALID_ACCOUNTHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.P_INVALID_ACCOUNTHelper.type ();
  }

}

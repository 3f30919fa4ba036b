package org.csapi;

/**
 * Mutable box for a P_INVALID_AMOUNT, used where the exception is passed as an out or inout value;
 * value starts null.
 */
public final class P_INVALID_AMOUNTHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.P_INVALID_AMOUNT value = null;

  public P_INVALID_AMOUNTHolder ()
  {
  }

  public P_INVALID_AMOUNTHolder (org.csapi.P_INVALID_AMOUNT initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.P_INVALID_AMOUNTHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.P_INVALID_AMOUNTHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.P_INVALID_AMOUNTHelper.type ();
  }

}

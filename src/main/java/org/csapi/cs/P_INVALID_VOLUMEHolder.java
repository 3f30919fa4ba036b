package org.csapi.cs;

/**
 * Out or inout parameter wrapper for a P_INVALID_VOLUME. All marshalling goes through
 * P_INVALID_VOLUMEHelper.
 */
public final class P_INVALID_VOLUMEHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.P_INVALID_VOLUME value = null;

  public P_INVALID_VOLUMEHolder ()
  {
  }

  public P_INVALID_VOLUMEHolder (org.csapi.cs.P_INVALID_VOLUME initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.P_INVALID_VOLUMEHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.P_INVALID_VOLUMEHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.P_INVALID_VOLUMEHelper.type ();
  }

}

package org.telvivex.cs;

public final class P_INVALID_VOLUMEHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.P_INVALID_VOLUME value = null;

  public P_INVALID_VOLUMEHolder ()
  {
  }

  public P_INVALID_VOLUMEHolder (org.telvivex.cs.P_INVALID_VOLUME initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.P_INVALID_VOLUMEHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.P_INVALID_VOLUMEHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.P_INVALID_VOLUMEHelper.type ();
  }

}

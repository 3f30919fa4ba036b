package org.csapi.cs;

/**
 * Carrier for out and inout parameters; value stays null until set or read from a stream.
 */
public final class TpSessionEndedCauseHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpSessionEndedCause value = null;

  public TpSessionEndedCauseHolder ()
  {
  }

  public TpSessionEndedCauseHolder (org.csapi.cs.TpSessionEndedCause initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpSessionEndedCauseHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpSessionEndedCauseHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpSessionEndedCauseHelper.type ();
  }

}

package org.telvivex.cs;

public final class TpSessionEndedCauseHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpSessionEndedCause value = null;

  public TpSessionEndedCauseHolder ()
  {
  }

  public TpSessionEndedCauseHolder (org.telvivex.cs.TpSessionEndedCause initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpSessionEndedCauseHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpSessionEndedCauseHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpSessionEndedCauseHelper.type ();
  }

}

package org.telvivex.cs;

public final class TpCorrelationIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpCorrelationID value = null;

  public TpCorrelationIDHolder ()
  {
  }

  public TpCorrelationIDHolder (org.telvivex.cs.TpCorrelationID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpCorrelationIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpCorrelationIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpCorrelationIDHelper.type ();
  }

}

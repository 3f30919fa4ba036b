package org.csapi.cs;

/**
 * Holder for passing a TpCorrelationID as an out or inout parameter. _read replaces value. _write
 * uses the current value.
 */
public final class TpCorrelationIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpCorrelationID value = null;

  public TpCorrelationIDHolder ()
  {
  }

  public TpCorrelationIDHolder (org.csapi.cs.TpCorrelationID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpCorrelationIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpCorrelationIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpCorrelationIDHelper.type ();
  }

}

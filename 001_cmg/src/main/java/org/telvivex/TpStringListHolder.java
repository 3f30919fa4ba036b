package org.telvivex;

public final class TpStringListHolder implements org.omg.CORBA.portable.Streamable
{
  public String[] value = null;

  public TpStringListHolder ()
  {
  }

  public TpStringListHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpStringListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpStringListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpStringListHelper.type ();
  }

}

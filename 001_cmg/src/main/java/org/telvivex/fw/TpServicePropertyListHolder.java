package org.telvivex.fw;

public final class TpServicePropertyListHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.TpServiceProperty[] value = null;

  public TpServicePropertyListHolder ()
  {
  }

  public TpServicePropertyListHolder (org.telvivex.fw.TpServiceProperty[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.TpServicePropertyListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.TpServicePropertyListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.TpServicePropertyListHelper.type ();
  }

}

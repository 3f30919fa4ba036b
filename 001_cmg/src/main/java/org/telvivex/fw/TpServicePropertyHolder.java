package org.telvivex.fw;

public final class TpServicePropertyHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.TpServiceProperty value = null;

  public TpServicePropertyHolder ()
  {
  }

  public TpServicePropertyHolder (org.telvivex.fw.TpServiceProperty initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.TpServicePropertyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.TpServicePropertyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.TpServicePropertyHelper.type ();
  }

}

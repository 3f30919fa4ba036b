package org.telvivex.cs;

public final class TpApplicationDescriptionHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpApplicationDescription value = null;

  public TpApplicationDescriptionHolder ()
  {
  }

  public TpApplicationDescriptionHolder (org.telvivex.cs.TpApplicationDescription initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpApplicationDescriptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpApplicationDescriptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpApplicationDescriptionHelper.type ();
  }

}

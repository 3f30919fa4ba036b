package org.telvivex.cs;

public final class TpAppInformationTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpAppInformationType value = null;

  public TpAppInformationTypeHolder ()
  {
  }

  public TpAppInformationTypeHolder (org.telvivex.cs.TpAppInformationType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpAppInformationTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpAppInformationTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpAppInformationTypeHelper.type ();
  }

}

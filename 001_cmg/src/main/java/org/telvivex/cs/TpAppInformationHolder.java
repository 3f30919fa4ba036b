package org.telvivex.cs;

public final class TpAppInformationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpAppInformation value = null;

  public TpAppInformationHolder ()
  {
  }

  public TpAppInformationHolder (org.telvivex.cs.TpAppInformation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpAppInformationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpAppInformationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpAppInformationHelper.type ();
  }

}

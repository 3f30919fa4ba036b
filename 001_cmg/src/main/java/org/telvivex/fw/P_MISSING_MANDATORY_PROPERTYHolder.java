package org.telvivex.fw;

public final class P_MISSING_MANDATORY_PROPERTYHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.P_MISSING_MANDATORY_PROPERTY value = null;

  public P_MISSING_MANDATORY_PROPERTYHolder ()
  {
  }

  public P_MISSING_MANDATORY_PROPERTYHolder (org.telvivex.fw.P_MISSING_MANDATORY_PROPERTY initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.P_MISSING_MANDATORY_PROPERTYHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.P_MISSING_MANDATORY_PROPERTYHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.P_MISSING_MANDATORY_PROPERTYHelper.type ();
  }

}

package org.telvivex.fw;

public final class P_PROPERTY_TYPE_MISMATCHHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.P_PROPERTY_TYPE_MISMATCH value = null;

  public P_PROPERTY_TYPE_MISMATCHHolder ()
  {
  }

  public P_PROPERTY_TYPE_MISMATCHHolder (org.telvivex.fw.P_PROPERTY_TYPE_MISMATCH initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.P_PROPERTY_TYPE_MISMATCHHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.P_PROPERTY_TYPE_MISMATCHHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.P_PROPERTY_TYPE_MISMATCHHelper.type ();
  }

}

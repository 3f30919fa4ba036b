package org.csapi;

/**
 * Holder for TpCommonExceptions. value must be set before _write, since write reads its fields.
 */
public final class TpCommonExceptionsHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.TpCommonExceptions value = null;

  public TpCommonExceptionsHolder ()
  {
  }

  public TpCommonExceptionsHolder (org.csapi.TpCommonExceptions initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpCommonExceptionsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpCommonExceptionsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpCommonExceptionsHelper.type ();
  }

}

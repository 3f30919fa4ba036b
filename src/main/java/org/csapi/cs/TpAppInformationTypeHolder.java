package org.csapi.cs;

/**
 * Out or inout wrapper for TpAppInformationType. value stays null until set, and _write needs it
 * set.
 */
public final class TpAppInformationTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpAppInformationType value = null;

  public TpAppInformationTypeHolder ()
  {
  }

  public TpAppInformationTypeHolder (org.csapi.cs.TpAppInformationType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpAppInformationTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpAppInformationTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpAppInformationTypeHelper.type ();
  }

}

package org.csapi.cs;

/**
 * Out or inout wrapper for the TpAppInformation union. _read replaces value with a fresh instance.
 */
public final class TpAppInformationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpAppInformation value = null;

  public TpAppInformationHolder ()
  {
  }

  public TpAppInformationHolder (org.csapi.cs.TpAppInformation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpAppInformationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpAppInformationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpAppInformationHelper.type ();
  }

}

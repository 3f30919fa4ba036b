package org.csapi.cs;

/**
 * Out or inout wrapper that stores the sequence as a bare TpAppInformation array, marshalled
 * through TpAppInformationSetHelper.
 */
public final class TpAppInformationSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpAppInformation[] value = null;

  public TpAppInformationSetHolder ()
  {
  }

  public TpAppInformationSetHolder (org.csapi.cs.TpAppInformation[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpAppInformationSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpAppInformationSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpAppInformationSetHelper.type ();
  }

}

package org.csapi.cs;

/**
 * Carrier for IpChargingSession out and inout parameters. value starts as null until it is set or
 * read.
 */
public final class IpChargingSessionHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.IpChargingSession value = null;

  public IpChargingSessionHolder ()
  {
  }

  public IpChargingSessionHolder (org.csapi.cs.IpChargingSession initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.IpChargingSessionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.IpChargingSessionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.IpChargingSessionHelper.type ();
  }

}

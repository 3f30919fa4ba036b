package org.csapi.cs;

/**
 * Carrier for IpChargingManager out and inout parameters. value starts as null until it is set or
 * read.
 */
public final class IpChargingManagerHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.IpChargingManager value = null;

  public IpChargingManagerHolder ()
  {
  }

  public IpChargingManagerHolder (org.csapi.cs.IpChargingManager initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.IpChargingManagerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.IpChargingManagerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.IpChargingManagerHelper.type ();
  }

}

package org.csapi.fw.fw_service.service_registration;

/**
 * Carries a reference through out and inout parameters. value stays null until it is set or read.
 */
public final class IpFwServiceRegistrationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_service.service_registration.IpFwServiceRegistration value = null;

  public IpFwServiceRegistrationHolder ()
  {
  }

  public IpFwServiceRegistrationHolder (org.csapi.fw.fw_service.service_registration.IpFwServiceRegistration initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationHelper.type ();
  }

}

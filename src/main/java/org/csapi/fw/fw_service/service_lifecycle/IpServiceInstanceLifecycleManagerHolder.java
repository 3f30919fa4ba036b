package org.csapi.fw.fw_service.service_lifecycle;

/**
 * Carries a reference through out and inout parameters. value stays null until it is set or read.
 */
public final class IpServiceInstanceLifecycleManagerHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager value = null;

  public IpServiceInstanceLifecycleManagerHolder ()
  {
  }

  public IpServiceInstanceLifecycleManagerHolder (org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.type ();
  }

}

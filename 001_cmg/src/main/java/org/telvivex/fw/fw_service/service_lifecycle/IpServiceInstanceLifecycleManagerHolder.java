package org.telvivex.fw.fw_service.service_lifecycle;

public final class IpServiceInstanceLifecycleManagerHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager value = null;

  public IpServiceInstanceLifecycleManagerHolder ()
  {
  }

  public IpServiceInstanceLifecycleManagerHolder (org.telvivex.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.type ();
  }

}

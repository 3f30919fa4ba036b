package org.csapi;

public class _IpInterfaceStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.IpInterface
{


  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    // Returns a copy, so callers cannot alter the shared id list.
    return (String[])__ids.clone ();
  }

} // class _IpInterfaceStub

package org.csapi;

/**
 * Servant base for IpInterface. With no operations, the method table stays empty and _invoke
 * rejects every request.
 */
public abstract class IpInterfacePOA extends org.omg.PortableServer.Servant
 implements org.csapi.IpInterfaceOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {

  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    // IpInterface declares no operations, so every request name is unknown here.
    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returns a copy, so callers cannot alter the shared id list.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Gets a reference for this servant from its POA and narrows it to IpInterface.
   */
  public org.csapi.IpInterface _this()
  {
    return org.csapi.IpInterfaceHelper.narrow(
    super._this_object());
  }

  /**
   * Same, but through the given ORB.
   */
  public org.csapi.IpInterface _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.IpInterfaceHelper.narrow(
    super._this_object(orb));
  }


} // class IpInterfacePOA

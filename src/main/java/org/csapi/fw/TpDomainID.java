package org.csapi.fw;

/**
 * Union keyed by TpDomainIDType. Each setter selects its branch and stores the string. Each getter
 * throws BAD_OPERATION unless its own branch is the one selected.
 */
public final class TpDomainID implements org.omg.CORBA.portable.IDLEntity
{
  private org.csapi.fw.TpDomainIDType __discriminator;
  private boolean __uninitialized = true;

  public TpDomainID ()
  {
  }

  public org.csapi.fw.TpDomainIDType discriminator ()
  {
    // A new instance has no branch selected, so this and every getter throw until some setter has
    // run.
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  private String ___FwID;

  /**
   * Example: after ClientAppID("x"), FwID() throws BAD_OPERATION even if FwID was set earlier.
   */
  public String FwID ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyFwID (__discriminator);
    return ___FwID;
  }

  /**
   * Switching branches leaves the old branch's string stored but unreachable through its getter.
   */
  public void FwID (String value)
  {
    __discriminator = org.csapi.fw.TpDomainIDType.P_FW;
    ___FwID = value;
  }

  private void verifyFwID (org.csapi.fw.TpDomainIDType discriminator)
  {
    if (discriminator != org.csapi.fw.TpDomainIDType.P_FW)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private String ___ClientAppID;

  public String ClientAppID ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyClientAppID (__discriminator);
    return ___ClientAppID;
  }

  public void ClientAppID (String value)
  {
    __discriminator = org.csapi.fw.TpDomainIDType.P_CLIENT_APPLICATION;
    ___ClientAppID = value;
  }

  private void verifyClientAppID (org.csapi.fw.TpDomainIDType discriminator)
  {
    if (discriminator != org.csapi.fw.TpDomainIDType.P_CLIENT_APPLICATION)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private String ___EntOpID;

  public String EntOpID ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyEntOpID (__discriminator);
    return ___EntOpID;
  }

  public void EntOpID (String value)
  {
    __discriminator = org.csapi.fw.TpDomainIDType.P_ENT_OP;
    ___EntOpID = value;
  }

  private void verifyEntOpID (org.csapi.fw.TpDomainIDType discriminator)
  {
    if (discriminator != org.csapi.fw.TpDomainIDType.P_ENT_OP)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private String ___ServiceID;

  public String ServiceID ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyServiceID (__discriminator);
    return ___ServiceID;
  }

  public void ServiceID (String value)
  {
    __discriminator = org.csapi.fw.TpDomainIDType.P_SERVICE_INSTANCE;
    ___ServiceID = value;
  }

  private void verifyServiceID (org.csapi.fw.TpDomainIDType discriminator)
  {
    if (discriminator != org.csapi.fw.TpDomainIDType.P_SERVICE_INSTANCE)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private String ___ServiceSupplierID;

  public String ServiceSupplierID ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyServiceSupplierID (__discriminator);
    return ___ServiceSupplierID;
  }

  public void ServiceSupplierID (String value)
  {
    __discriminator = org.csapi.fw.TpDomainIDType.P_SERVICE_SUPPLIER;
    ___ServiceSupplierID = value;
  }

  private void verifyServiceSupplierID (org.csapi.fw.TpDomainIDType discriminator)
  {
    if (discriminator != org.csapi.fw.TpDomainIDType.P_SERVICE_SUPPLIER)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

} // class TpDomainID

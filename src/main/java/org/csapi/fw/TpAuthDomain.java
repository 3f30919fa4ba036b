package org.csapi.fw;

/**
 * Struct pairing a domain id with its authentication interface. Both fields start null unless
 * given to the constructor.
 */
public final class TpAuthDomain implements org.omg.CORBA.portable.IDLEntity
{
  public org.csapi.fw.TpDomainID DomainID = null;
  public org.csapi.IpInterface AuthInterface = null;

  public TpAuthDomain ()
  {
  } // ctor

  public TpAuthDomain (org.csapi.fw.TpDomainID _DomainID,
    org.csapi.IpInterface _AuthInterface)
  {
    DomainID = _DomainID;
    AuthInterface = _AuthInterface;
  } // ctor

} // class TpAuthDomain

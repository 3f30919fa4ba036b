package org.csapi.fw;

/**
 * User exception with one optional string member, ExtraInformation.
 */
public final class P_INVALID_DOMAIN_ID extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_DOMAIN_ID ()
  {
    super(org.csapi.fw.P_INVALID_DOMAIN_IDHelper.id());
  } // ctor

  public P_INVALID_DOMAIN_ID (String _ExtraInformation)
  {
    super(org.csapi.fw.P_INVALID_DOMAIN_IDHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_DOMAIN_ID (String $reason, String _ExtraInformation)
  {
    // Appends two spaces and the reason to the repository id.
    super(org.csapi.fw.P_INVALID_DOMAIN_IDHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_DOMAIN_ID

package org.csapi.fw;

/**
 * User exception with one string field, ExtraInformation, which stays null unless a constructor
 * sets it.
 */
public final class P_ILLEGAL_SERVICE_TYPE extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_ILLEGAL_SERVICE_TYPE ()
  {
    super(org.csapi.fw.P_ILLEGAL_SERVICE_TYPEHelper.id());
  } // ctor

  public P_ILLEGAL_SERVICE_TYPE (String _ExtraInformation)
  {
    super(org.csapi.fw.P_ILLEGAL_SERVICE_TYPEHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_ILLEGAL_SERVICE_TYPE (String $reason, String _ExtraInformation)
  {
    // Two spaces separate the id from the reason.
    super(org.csapi.fw.P_ILLEGAL_SERVICE_TYPEHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_ILLEGAL_SERVICE_TYPE

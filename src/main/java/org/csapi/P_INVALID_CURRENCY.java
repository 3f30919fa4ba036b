package org.csapi;

/**
 * User exception with one text field. The message always starts with the repository id.
 */
public final class P_INVALID_CURRENCY extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_CURRENCY ()
  {
    super(org.csapi.P_INVALID_CURRENCYHelper.id());
  } // ctor

  public P_INVALID_CURRENCY (String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_CURRENCYHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  /**
   * Two spaces and the reason follow the id; reason "x" gives
   * "IDL:org/csapi/P_INVALID_CURRENCY:1.0  x".
   */
  public P_INVALID_CURRENCY (String $reason, String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_CURRENCYHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_CURRENCY

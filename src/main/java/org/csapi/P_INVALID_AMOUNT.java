package org.csapi;

/**
 * User exception with one text field. Its message always begins with the repository id.
 */
public final class P_INVALID_AMOUNT extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_AMOUNT ()
  {
    super(org.csapi.P_INVALID_AMOUNTHelper.id());
  } // ctor

  public P_INVALID_AMOUNT (String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_AMOUNTHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  /**
   * The reason follows the id after two spaces; for example, reason "x" gives
   * "IDL:org/csapi/P_INVALID_AMOUNT:1.0  x".
   */
  public P_INVALID_AMOUNT (String $reason, String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_AMOUNTHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_AMOUNT

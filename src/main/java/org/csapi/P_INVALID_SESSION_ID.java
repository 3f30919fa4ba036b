package org.csapi;

/**
 * Raised by setCallbackWithSessionID for a rejected session id; it carries one optional text
 * field.
 */
public final class P_INVALID_SESSION_ID extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_SESSION_ID ()
  {
    super(org.csapi.P_INVALID_SESSION_IDHelper.id());
  } // ctor

  public P_INVALID_SESSION_ID (String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_SESSION_IDHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  /**
   * The id is followed by two spaces and the reason, e.g. "IDL:org/csapi/P_INVALID_SESSION_ID:1.0
   * x" for reason "x".
   */
  public P_INVALID_SESSION_ID (String $reason, String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_SESSION_IDHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_SESSION_ID

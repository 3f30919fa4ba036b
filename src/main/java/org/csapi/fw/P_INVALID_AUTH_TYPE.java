package org.csapi.fw;

/**
 * CORBA user exception carrying a single string, ExtraInformation.
 */
public final class P_INVALID_AUTH_TYPE extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_AUTH_TYPE ()
  {
    super(org.csapi.fw.P_INVALID_AUTH_TYPEHelper.id());
  } // ctor

  public P_INVALID_AUTH_TYPE (String _ExtraInformation)
  {
    super(org.csapi.fw.P_INVALID_AUTH_TYPEHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_AUTH_TYPE (String $reason, String _ExtraInformation)
  {
    // Message is the repository id, two spaces, then the reason.
    super(org.csapi.fw.P_INVALID_AUTH_TYPEHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_AUTH_TYPE

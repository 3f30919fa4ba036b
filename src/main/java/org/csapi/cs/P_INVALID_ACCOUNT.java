package org.csapi.cs;

/**
 * Exception with one member, ExtraInformation, which stays null unless a constructor or read sets
 * it.
 */
public final class P_INVALID_ACCOUNT extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_ACCOUNT ()
  {
    super(org.csapi.cs.P_INVALID_ACCOUNTHelper.id());
  } // ctor

  public P_INVALID_ACCOUNT (String _ExtraInformation)
  {
    super(org.csapi.cs.P_INVALID_ACCOUNTHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_ACCOUNT (String $reason, String _ExtraInformation)
  {
    // The message is the repository ID, two spaces, then the reason. The other constructors use
    // the bare ID as the message.
    super(org.csapi.cs.P_INVALID_ACCOUNTHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_ACCOUNT

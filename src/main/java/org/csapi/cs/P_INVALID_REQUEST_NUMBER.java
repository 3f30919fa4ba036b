package org.csapi.cs;

public final class P_INVALID_REQUEST_NUMBER extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_REQUEST_NUMBER ()
  {
    super(org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.id());
  } // ctor

  public P_INVALID_REQUEST_NUMBER (String _ExtraInformation)
  {
    super(org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_REQUEST_NUMBER (String $reason, String _ExtraInformation)
  {
    // The message is the repository ID, two spaces, then the reason. The other constructors leave
    // the message as the bare ID.
    super(org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_REQUEST_NUMBER

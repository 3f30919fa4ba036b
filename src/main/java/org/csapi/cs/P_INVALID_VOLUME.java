package org.csapi.cs;

public final class P_INVALID_VOLUME extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_VOLUME ()
  {
    super(org.csapi.cs.P_INVALID_VOLUMEHelper.id());
  } // ctor

  public P_INVALID_VOLUME (String _ExtraInformation)
  {
    super(org.csapi.cs.P_INVALID_VOLUMEHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_VOLUME (String $reason, String _ExtraInformation)
  {
    // The message is the repository ID, two spaces, then the reason. Without a reason, the message
    // is just the ID.
    super(org.csapi.cs.P_INVALID_VOLUMEHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_VOLUME

package org.csapi.fw;

/**
 * User exception whose message always starts with its repository id. ExtraInformation is the only
 * field carried on the wire.
 */
public final class P_INVALID_SIGNING_ALGORITHM extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_SIGNING_ALGORITHM ()
  {
    super(org.csapi.fw.P_INVALID_SIGNING_ALGORITHMHelper.id());
  } // ctor

  public P_INVALID_SIGNING_ALGORITHM (String _ExtraInformation)
  {
    super(org.csapi.fw.P_INVALID_SIGNING_ALGORITHMHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_SIGNING_ALGORITHM (String $reason, String _ExtraInformation)
  {
    // Two spaces separate the repository id from the reason in the message text.
    super(org.csapi.fw.P_INVALID_SIGNING_ALGORITHMHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_SIGNING_ALGORITHM

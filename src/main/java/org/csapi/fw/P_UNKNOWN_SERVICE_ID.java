package org.csapi.fw;

/**
 * User exception whose message always starts with its repository id. ExtraInformation is the only
 * field carried on the wire.
 */
public final class P_UNKNOWN_SERVICE_ID extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_UNKNOWN_SERVICE_ID ()
  {
    super(org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.id());
  } // ctor

  public P_UNKNOWN_SERVICE_ID (String _ExtraInformation)
  {
    super(org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_UNKNOWN_SERVICE_ID (String $reason, String _ExtraInformation)
  {
    // Two spaces separate the repository id from the reason in the message text.
    super(org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_UNKNOWN_SERVICE_ID

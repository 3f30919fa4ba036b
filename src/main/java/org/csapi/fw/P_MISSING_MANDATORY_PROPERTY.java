package org.csapi.fw;

/**
 * User exception whose message always starts with its repository id. ExtraInformation is the only
 * field carried on the wire; the reason is not.
 */
public final class P_MISSING_MANDATORY_PROPERTY extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_MISSING_MANDATORY_PROPERTY ()
  {
    super(org.csapi.fw.P_MISSING_MANDATORY_PROPERTYHelper.id());
  } // ctor

  public P_MISSING_MANDATORY_PROPERTY (String _ExtraInformation)
  {
    super(org.csapi.fw.P_MISSING_MANDATORY_PROPERTYHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_MISSING_MANDATORY_PROPERTY (String $reason, String _ExtraInformation)
  {
    // Two spaces separate the repository id from the reason in the message text.
    super(org.csapi.fw.P_MISSING_MANDATORY_PROPERTYHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_MISSING_MANDATORY_PROPERTY

package org.csapi.fw;

/**
 * CORBA user exception with a single string member, ExtraInformation.
 */
public final class P_INVALID_PROPERTY extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_PROPERTY ()
  {
    super(org.csapi.fw.P_INVALID_PROPERTYHelper.id());
  } // ctor

  public P_INVALID_PROPERTY (String _ExtraInformation)
  {
    super(org.csapi.fw.P_INVALID_PROPERTYHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_PROPERTY (String $reason, String _ExtraInformation)
  {
    // Reason follows the id after two spaces.
    super(org.csapi.fw.P_INVALID_PROPERTYHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_PROPERTY

package org.csapi.fw;

/**
 * User exception whose message always starts with its repository id. ExtraInformation is the only
 * field carried on the wire.
 */
public final class P_PROPERTY_TYPE_MISMATCH extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_PROPERTY_TYPE_MISMATCH ()
  {
    super(org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.id());
  } // ctor

  public P_PROPERTY_TYPE_MISMATCH (String _ExtraInformation)
  {
    super(org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_PROPERTY_TYPE_MISMATCH (String $reason, String _ExtraInformation)
  {
    // Two spaces separate the repository id from the reason in the message text.
    super(org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_PROPERTY_TYPE_MISMATCH

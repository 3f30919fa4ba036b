package org.csapi.fw;

/**
 * Checked CORBA exception holding one optional string, ExtraInformation.
 */
public final class P_DUPLICATE_PROPERTY_NAME extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_DUPLICATE_PROPERTY_NAME ()
  {
    super(org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.id());
  } // ctor

  public P_DUPLICATE_PROPERTY_NAME (String _ExtraInformation)
  {
    super(org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_DUPLICATE_PROPERTY_NAME (String $reason, String _ExtraInformation)
  {
    // Message is the repository id, two spaces, then the reason.
    super(org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_DUPLICATE_PROPERTY_NAME

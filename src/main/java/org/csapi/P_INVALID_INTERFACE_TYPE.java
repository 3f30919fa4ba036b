package org.csapi;

/**
 * Raised by IpService operations when they reject an interface argument; it carries one optional
 * text field.
 */
public final class P_INVALID_INTERFACE_TYPE extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_INTERFACE_TYPE ()
  {
    super(org.csapi.P_INVALID_INTERFACE_TYPEHelper.id());
  } // ctor

  public P_INVALID_INTERFACE_TYPE (String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_INTERFACE_TYPEHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  /**
   * The message is the id, two spaces and the reason; reason "x" gives
   * "IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0  x".
   */
  public P_INVALID_INTERFACE_TYPE (String $reason, String _ExtraInformation)
  {
    super(org.csapi.P_INVALID_INTERFACE_TYPEHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_INTERFACE_TYPE

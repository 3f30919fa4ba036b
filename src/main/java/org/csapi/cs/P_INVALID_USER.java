package org.csapi.cs;

public final class P_INVALID_USER extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_INVALID_USER ()
  {
    super(org.csapi.cs.P_INVALID_USERHelper.id());
  } // ctor

  public P_INVALID_USER (String _ExtraInformation)
  {
    super(org.csapi.cs.P_INVALID_USERHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_INVALID_USER (String $reason, String _ExtraInformation)
  {
    // The message is the repository ID, two spaces, then the reason. The two other constructors
    // pass only the ID.
    super(org.csapi.cs.P_INVALID_USERHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_INVALID_USER

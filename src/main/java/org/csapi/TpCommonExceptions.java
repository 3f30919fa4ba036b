package org.csapi;

/**
 * User exception carrying ExceptionType and ExtraInformation. Every constructor passes the
 * repository id to the superclass as the message, or as its start.
 */
public final class TpCommonExceptions extends org.omg.CORBA.UserException
{
  public int ExceptionType = (int)0;
  public String ExtraInformation = null;

  public TpCommonExceptions ()
  {
    super(org.csapi.TpCommonExceptionsHelper.id());
  } // ctor

  public TpCommonExceptions (int _ExceptionType,
    String _ExtraInformation)
  {
    super(org.csapi.TpCommonExceptionsHelper.id());
    ExceptionType = _ExceptionType;
    ExtraInformation = _ExtraInformation;
  } // ctor

  public TpCommonExceptions (String $reason, int _ExceptionType,
    String _ExtraInformation)
  {
    // The message is the id, two spaces, then the reason. For example, reason "busy" gives id + "
    // " + "busy".
    super(org.csapi.TpCommonExceptionsHelper.id() + "  " + $reason);
    ExceptionType = _ExceptionType;
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class TpCommonExceptions

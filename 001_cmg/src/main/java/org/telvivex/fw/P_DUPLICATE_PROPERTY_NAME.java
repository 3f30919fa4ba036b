package org.telvivex.fw;

public final class P_DUPLICATE_PROPERTY_NAME extends org.omg.CORBA.UserException
{
  public String ExtraInformation = null;

  public P_DUPLICATE_PROPERTY_NAME ()
  {
    super(org.telvivex.fw.P_DUPLICATE_PROPERTY_NAMEHelper.id());
  } // ctor

  public P_DUPLICATE_PROPERTY_NAME (String _ExtraInformation)
  {
    super(org.telvivex.fw.P_DUPLICATE_PROPERTY_NAMEHelper.id());
    ExtraInformation = _ExtraInformation;
  } // ctor

  public P_DUPLICATE_PROPERTY_NAME (String $reason, String _ExtraInformation)
  {
    super(org.telvivex.fw.P_DUPLICATE_PROPERTY_NAMEHelper.id() + "  " + $reason);
    ExtraInformation = _ExtraInformation;
  } // ctor

} // class P_DUPLICATE_PROPERTY_NAME

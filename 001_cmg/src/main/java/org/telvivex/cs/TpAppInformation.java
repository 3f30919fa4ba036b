package org.telvivex.cs;

public final class TpAppInformation implements org.omg.CORBA.portable.IDLEntity
{
  private org.telvivex.cs.TpAppInformationType __discriminator;
  private boolean __uninitialized = true;

  public TpAppInformation ()
  {
  }

  public org.telvivex.cs.TpAppInformationType discriminator ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  private String ___Timestamp;

  public String Timestamp ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyTimestamp (__discriminator);
    return ___Timestamp;
  }

  public void Timestamp (String value)
  {
    __discriminator = org.telvivex.cs.TpAppInformationType.P_APP_INF_TIMESTAMP;
    ___Timestamp = value;
  }

  private void verifyTimestamp (org.telvivex.cs.TpAppInformationType discriminator)
  {
    if (discriminator != org.telvivex.cs.TpAppInformationType.P_APP_INF_TIMESTAMP)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

} // class TpAppInformation

package org.csapi.cs;

/**
 * Union with a single branch, Timestamp, selected by P_APP_INF_TIMESTAMP.
 */
public final class TpAppInformation implements org.omg.CORBA.portable.IDLEntity
{
  private org.csapi.cs.TpAppInformationType __discriminator;
  private boolean __uninitialized = true;

  public TpAppInformation ()
  {
  }

  /**
   * Throws BAD_OPERATION until a branch setter has been called.
   */
  public org.csapi.cs.TpAppInformationType discriminator ()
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

  /**
   * Also sets the discriminator, so a later Timestamp() call passes verifyTimestamp.
   */
  public void Timestamp (String value)
  {
    __discriminator = org.csapi.cs.TpAppInformationType.P_APP_INF_TIMESTAMP;
    ___Timestamp = value;
  }

  private void verifyTimestamp (org.csapi.cs.TpAppInformationType discriminator)
  {
    if (discriminator != org.csapi.cs.TpAppInformationType.P_APP_INF_TIMESTAMP)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

} // class TpAppInformation

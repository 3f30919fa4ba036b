package org.csapi.cs;

/**
 * A struct of a MerchantID string, which starts null, and an int AccountID, which starts at 0.
 */
public final class TpMerchantAccountID implements org.omg.CORBA.portable.IDLEntity
{
  public String MerchantID = null;
  public int AccountID = (int)0;

  public TpMerchantAccountID ()
  {
  } // ctor

  public TpMerchantAccountID (String _MerchantID,
    int _AccountID)
  {
    MerchantID = _MerchantID;
    AccountID = _AccountID;
  } // ctor

} // class TpMerchantAccountID

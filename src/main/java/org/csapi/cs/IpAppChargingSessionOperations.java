package org.csapi.cs;

/**
 * Callbacks the application side receives for a charging session. Each reserve, debit, credit and
 * direct request has a Res and an Err form, and both carry the sessionID and requestNumber.
 */
public interface IpAppChargingSessionOperations extends org.csapi.IpInterfaceOperations
{
  void reserveAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice reservedAmount, int sessionTimeLeft, int requestNumberNextRequest);
  /**
   * Unit variants report TpVolume arrays where the Amount variants report a single
   * TpChargingPrice.
   */
  void reserveUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] reservedUnits, int sessionTimeLeft, int requestNumberNextRequest);
  void debitAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice debitedAmount, org.csapi.cs.TpChargingPrice reservedAmountLeft, int requestNumberNextRequest);
  void debitUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] debitedVolumes, org.csapi.cs.TpVolume[] reservedUnitsLeft, int requestNumberNextRequest);
  void creditAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice creditedAmount, org.csapi.cs.TpChargingPrice reservedAmountLeft, int requestNumberNextRequest);
  void creditUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] creditedVolumes, org.csapi.cs.TpVolume[] reservedUnitsLeft, int requestNumberNextRequest);
  void directDebitAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice amount, int requestNumberNextRequest);
  void directDebitUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] volumes, int requestNumberNextRequest);
  void directCreditAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice amount, int requestNumberNextRequest);
  void directCreditUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] volumes, int requestNumberNextRequest);
  /**
   * Every Err form has the same shape: a TpChargingError takes the place of the result, and
   * requestNumberNextRequest is still supplied.
   */
  void reserveAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void reserveUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void debitAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void debitUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void creditAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void creditUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void directDebitAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void directDebitUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void directCreditAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  void directCreditUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest);
  /**
   * The lifetime and rate callbacks take only sessionID, with no request number.
   */
  void extendLifeTimeRes (int sessionID, int sessionTimeLeft);
  void extendLifeTimeErr (int sessionID, org.csapi.cs.TpChargingError error);
  void rateRes (int sessionID, org.csapi.cs.TpPriceVolume[] rates, int validityTimeLeft);
  void rateErr (int sessionID, org.csapi.cs.TpChargingError error);
  /**
   * The only callback here without a Res and Err pair.
   */
  void sessionEnded (int sessionID, org.csapi.cs.TpSessionEndedCause reason);
} // interface IpAppChargingSessionOperations

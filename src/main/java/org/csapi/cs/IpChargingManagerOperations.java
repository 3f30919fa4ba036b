package org.csapi.cs;

public interface IpChargingManagerOperations extends org.csapi.IpServiceOperations
{
  /**
   * Creates a session billed to one user. The returned TpChargingSessionID identifies it in later
   * calls.
   */
  org.csapi.cs.TpChargingSessionID createChargingSession (org.csapi.cs.IpAppChargingSession appChargingSession, String sessionDescription, org.csapi.cs.TpMerchantAccountID merchantAccount, org.csapi.TpAddress user, org.csapi.cs.TpCorrelationID correlationID) throws org.csapi.TpCommonExceptions, org.csapi.cs.P_INVALID_ACCOUNT, org.csapi.cs.P_INVALID_USER;
  /**
   * Same as createChargingSession, but the charge is split over several users.
   */
  org.csapi.cs.TpChargingSessionID createSplitChargingSession (org.csapi.cs.IpAppChargingSession appChargingSession, String sessionDescription, org.csapi.cs.TpMerchantAccountID merchantAccount, org.csapi.TpAddress[] users, org.csapi.cs.TpCorrelationID correlationID) throws org.csapi.TpCommonExceptions, org.csapi.cs.P_INVALID_ACCOUNT, org.csapi.cs.P_INVALID_USER;
} // interface IpChargingManagerOperations

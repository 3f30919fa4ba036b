package org.csapi;

public interface IpServiceOperations extends org.csapi.IpInterfaceOperations
{
  /**
   * The exceptions listed here are the only user exceptions IpServicePOA._invoke turns into
   * exception replies.
   */
  void setCallback (org.csapi.IpInterface appInterface) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_INTERFACE_TYPE;
  /**
   * sessionID travels as a 32-bit IDL long after appInterface.
   */
  void setCallbackWithSessionID (org.csapi.IpInterface appInterface, int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_INTERFACE_TYPE;
} // interface IpServiceOperations

package org.csapi.fw.fw_service.service_registration;

/**
 * Registration operations a servant implements and a stub forwards. Both sides must keep these
 * signatures in step.
 */
public interface IpFwServiceRegistrationOperations extends org.csapi.IpInterfaceOperations
{
  /**
   * Returns a string. The other three operations each identify a service by a serviceID string.
   */
  String registerService (String serviceTypeName, org.csapi.fw.TpServiceProperty[] servicePropertyList) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_PROPERTY_TYPE_MISMATCH, org.csapi.fw.P_DUPLICATE_PROPERTY_NAME, org.csapi.fw.P_ILLEGAL_SERVICE_TYPE, org.csapi.fw.P_UNKNOWN_SERVICE_TYPE, org.csapi.fw.P_MISSING_MANDATORY_PROPERTY;
  /**
   * The lifecycle manager is passed as an object reference, so the receiver calls back to the same
   * object rather than getting a copy of it.
   */
  void announceServiceAvailability (String serviceID, org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager serviceInstanceLifecycleManagerRef) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_ILLEGAL_SERVICE_ID, org.csapi.fw.P_UNKNOWN_SERVICE_ID, org.csapi.P_INVALID_INTERFACE_TYPE;
  void unannounceService (String serviceID) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_ILLEGAL_SERVICE_ID, org.csapi.fw.P_UNKNOWN_SERVICE_ID;
  void unregisterService (String serviceID) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_ILLEGAL_SERVICE_ID, org.csapi.fw.P_UNKNOWN_SERVICE_ID;
} // interface IpFwServiceRegistrationOperations

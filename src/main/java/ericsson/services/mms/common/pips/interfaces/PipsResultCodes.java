/*
 * Integer status codes for PIPS results, grouped as base codes 0 to 15, extensions 20 and 21,
 * service errors 100 and 101, and one internal code 1000. Only STATUS_OK also appears in
 * PipsResult, with the same value 0.
 */
package ericsson.services.mms.common.pips.interfaces;

/**
 * Static definitions of the Result Codes
 */


public class PipsResultCodes {
 /* Base codes */

  public static final int STATUS_OK                           = 0;
  /**
   * Failure codes 1 to 15 follow STATUS_OK without gaps, leaving 16 to 19 unused before the
   * extensions.
   */
  public static final int NOT_ENOUGH_MONEY_ON_ACCOUNT         = 1;
  public static final int MAX_VALUE_EXCEEDED_ON_ACCOUNT       = 2;
  public static final int INVALID_ACCOUNT                     = 3;
  public static final int INVALID_MACHINE_ID                  = 4;
  public static final int PARAMETER_MISSING                   = 5;
  public static final int PARAMETER_ERROR                     = 6;
  public static final int NETWORK_ERROR                       = 7;
  public static final int CHARGING_ERROR                      = 8;
  public static final int GENERAL_ERROR                       = 9;
  public static final int CONNECTION_ERROR                    = 10;
  public static final int SUBSCRIBER_NOT_FOUND                = 11;
  public static final int SERVICE_NOT_AVAILABLE               = 12;
  public static final int TRANSACTION_ERROR                   = 13;
  public static final int SUBSCRIBER_BARRED                   = 14;
  public static final int TIMEOUT                             = 15;

  /* Extensions */
  public static final int METHOD_NOT_IMPLEMENTED              = 20;
  public static final int INCOMPATIBLE_VERSION                = 21;
  /* internal codes */
  public static final int NOT_CONNECTED_TO_REMOTE_SYSTEM      = 1000;
  /* service error codes */
  public static final int SERVICE_DENIED                      = 100;
  /**
   * Service codes sit at 100 and 101, below the internal code 1000 even though that one is
   * declared earlier.
   */
  public static final int SERVICE_CONGESTION                  = 101;

  /**
   * prevention of implicit constructor
   */
  protected PipsResultCodes() {}

}

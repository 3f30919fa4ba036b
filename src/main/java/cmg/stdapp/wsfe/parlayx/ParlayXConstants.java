/*
 * Shared codes for the ParlayX plugin: version numbers, integer operation codes that
 * ParlayX.processAnswer parses from the ParlayX_Operation parameter, and the MapEvent parameter
 * names exchanged with the dispatcher.
 */
package cmg.stdapp.wsfe.parlayx;

/**
 * General Parlay X constants
 *
 * 
 */
public interface ParlayXConstants {

    /**
     * ParlayXSessionImpl defaults to version 1, and ParlayXutil uses these values to choose which
     * user ID becomes ParlayX_EndUserMSISDN.
     */
    public static final short PARLAYX_VERSION_1 = 1;
    public static final short PARLAYX_VERSION_2 = 2;

    /**
     * Values 0 to 13 are contiguous and are sent as an Integer; processAnswer switches on them,
     * and only 0, 1, 8 and 9 create a reservation.
     */
    public static final int OPERATION_RA_RESERVE_AMOUNT = 0;
    public static final int OPERATION_RA_RESERVE_ADDITIONAL_AMOUNT = 1;
    public static final int OPERATION_RA_CHARGE_RESERVATION = 2;
    public static final int OPERATION_RA_RELEASE_RESERVATION = 3;
    public static final int OPERATION_VC_CHARGE_VOLUME = 4;
    public static final int OPERATION_VC_GET_AMOUNT = 5;
    public static final int OPERATION_VC_REFUND_VOLUME = 6;
    public static final int OPERATION_RV_GET_AMOUNT = 7;
    public static final int OPERATION_RV_RESERVE_VOLUME = 8;
    public static final int OPERATION_RV_RESERVE_ADDITIONAL_VOLUME = 9;
    public static final int OPERATION_RV_CHARGE_RESERVATION = 10;
    public static final int OPERATION_RV_RELEASE_RESERVATION = 11;
    public static final int OPERATION_AC_CHARGE_AMOUNT = 12;
    public static final int OPERATION_AC_REFUND_AMOUNT = 13;

    /**
     * ParlayXutil writes string literals equal to several of these names, so renaming a key here
     * also requires changing those literals.
     */
    public static final String PARAM_OPERATION = "ParlayX_Operation";
    public static final String PARAM_END_USER_ID = "ParlayX_EndUserMSISDN";
    public static final String PARAM_AMOUNT = "ParlayX_Amount";
    public static final String PARAM_VOLUME = "ParlayX_Volume";
    public static final String PARAM_BILLING_TEXT = "ParlayX_BillingText";
    public static final String PARAM_RESERVATION_IDENTIFIER = "ParlayX_ReservationID";
    /**
     * The value is read as a number of seconds and multiplied by 1000 in ParlayX.getTimeout.
     */
    public static final String PARAM_RESERVATION_TIMEOUT_STAMP = "ParlayX_ResLifetime";
    public static final String PARAM_REFERENCE_CODE = "ParlayX_ReferenceCode";
    public static final String PARAM_RATING_UNIT = "ParlayX_Rating_Unit";
    public static final String PARAM_RATING_CONTRACT = "ParlayX_Rating_Contract";
    public static final String PARAM_RATING_SERVICE = "ParlayX_Rating_Service";
    public static final String PARAM_RATING_OPERATION = "ParlayX_Rating_Operation";
    public static final String PARAM_CONVERTED_AMOUNT = "ParlayX_ConvertedAmount";
    
    public static final String[] RATING_PROPERTY = { "unit", "operation", "contract", "service" };
}

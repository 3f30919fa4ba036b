/*
 * Names the integer status codes that the license manager calls return, so callers compare results
 * against named constants rather than raw numbers. LicenseConstants extends this interface, so
 * LicenseHandler sees every code unqualified. LicenseHandler sends a probe request for a feature
 * name that is not licensed. It takes LS_SUCCESS or VLS_NO_SUCH_FEATURE as proof that the server
 * answered. It takes four other codes as an unreachable server, and it skips a feature whose
 * request returns LS_NOAUTHORIZATIONAVAILABLE.
 */
package cmg.authorisation.license;

/**
 * 
 * This interface consists of the statuses/return codes that which can
 * be returned by the license manager api ( sentinel Api).
 */
public interface LMApiReturnCodes {

	/**
	 * LicenseHandler stores this as the result code of a feature whose request was granted; it
	 * shares the value 0 with LicenseConstants.SUCCESS.
	 */
	public static final int LS_SUCCESS              	= 0;
	public static final int LS_BAD_HANDLE           	= 1;
	public static final int LS_INSUFFICIENTUNITS    	= 2;
	/**
	 * One of the four codes that isLicenseServerNotContactable matches; that path falls back to
	 * checking for the local backup license file.
	 */
	public static final int LS_LICENSESYSNOTAVAILABLE 	= 3;
	public static final int LS_LICENSETERMINATED    	= 4;
	/**
	 * When a feature request returns this code, getLicenseMap fetches no feature information, so
	 * the feature gets no entry in the grouped license map.
	 */
	public static final int LS_NOAUTHORIZATIONAVAILABLE = 5;
	public static final int LS_NOLICENSESAVAILABLE  	= 6;
	public static final int LS_NORESOURCES          	= 7;
	/**
	 * Also counted as an unreachable server, which leads to the backup file check and, if that
	 * file is absent, a LicenseException.
	 */
	public static final int LS_NO_NETWORK           	= 8;
	public static final int LS_NO_MSG_TEXT          	= 9;
	public static final int LS_UNKNOWN_STATUS       	= 10;
	public static final int LS_BAD_INDEX            	= 11;
	public static final int LS_NO_MORE_UNITS        	= 12;
	public static final int LS_LICENSE_EXPIRED      	= 13;
	public static final int LS_BUFFER_TOO_SMALL     	= 14;
	/**
	 * The VLS_ codes carry on the same numbering from 15, so the codes from 0 to 66 are
	 * contiguous.
	 */
	public static final int VLS_NO_LICENSE_GIVEN        = 15;
	public static final int VLS_APP_UNNAMED             = 16;
	/**
	 * Counted as an unreachable server, like LS_NO_NETWORK.
	 */
	public static final int VLS_HOST_UNKNOWN            = 17;
	public static final int VLS_NO_SERVER_FILE          = 18;
	/**
	 * Counted as an unreachable server, like LS_NO_NETWORK.
	 */
	public static final int VLS_NO_SERVER_RUNNING       = 19;
	public static final int VLS_APP_NODE_LOCKED         = 20;
	public static final int VLS_NO_KEY_TO_RETURN        = 21;
	public static final int VLS_RETURN_FAILED           = 22;
	public static final int VLS_NO_MORE_CLIENTS         = 23;
	public static final int VLS_NO_MORE_FEATURES        = 24;
	public static final int VLS_CALLING_ERROR           = 25;
	public static final int VLS_INTERNAL_ERROR          = 26;
	public static final int VLS_SEVERE_INTERNAL_ERROR   = 27;
	public static final int VLS_NO_SERVER_RESPONSE      = 28;
	public static final int VLS_USER_EXCLUDED           = 29;
	public static final int VLS_UNKNOWN_SHARED_ID       = 30;
	public static final int VLS_NO_RESPONSE_TO_BROADCAST= 31;
	/**
	 * This is the answer expected for the probe request on a feature name that is not licensed, so
	 * it proves the server is reachable.
	 */
	public static final int VLS_NO_SUCH_FEATURE       	= 32;
	public static final int VLS_ADD_LIC_FAILED          = 33;
	public static final int VLS_DELETE_LIC_FAILED       = 34;
	public static final int VLS_LOCAL_UPDATE            = 35;
	public static final int VLS_REMOTE_UPDATE           = 36;
	public static final int VLS_VENDORIDMISMATCH        = 37;
	public static final int VLS_MULTIPLE_VENDORID_FOUND = 38;
	public static final int VLS_BAD_SERVER_MESSAGE      = 39;
	public static final int VLS_CLK_TAMP_FOUND          = 40;
	public static final int VLS_LEADER_NOT_PRESENT      = 41;
	public static final int VLS_NON_REDUNDANT_SRVR      = 42;
	public static final int VLS_SERVER_SYNC_IN_PROGRESS = 43;
	public static final int VLS_NON_REDUNDANT_FEATURE   = 44;
	public static final int VLS_DIFF_LIB_VER            = 45;
	public static final int VLS_SERVER_ALREADY_PRESENT  = 46;
	public static final int VLS_SERVER_NOT_PRESENT      = 47;
	public static final int VLS_BAD_HOSTNAME            = 48;
	public static final int VLS_NOT_AUTHORIZED          = 49;
	public static final int VLS_SERVER_FILE_SYNC        = 50;
	public static final int VLS_CONF_FILE_ERROR         = 51;
	public static final int VLS_POOL_FULL               = 52;
	public static final int VLS_ONLY_SERVER             = 53;
	public static final int VLS_MAJORITY_RULE_FAILURE   = 54;
	public static final int VLS_PLACED_IN_QUEUE         = 55;
	public static final int VLS_CLIENT_NOT_AUTHORIZED   = 56;
	public static final int VLS_NO_SUCH_CLIENT          = 57;
	public static final int VLS_MSG_TO_LEADER           = 58;
	public static final int VLS_NOT_SUPPORTED           = 59;
	public static final int VLS_BAD_DISTRIBUTION_CRIT   = 60;
	public static final int VLS_TRIAL_LIC_EXHAUSTED     = 61;
	public static final int VLS_NO_TRIAL_INFO           = 62;
	public static final int VLS_TRIAL_INFO_FAILED       = 63;
	public static final int VLS_NOMORE_QUEUE_RESOURCES	= 64;
	public static final int VLS_INVALID_LICENSE 		= 65;
	public static final int VLS_DUPLICATE_LICENSE 		= 66;
	/**
	 * The only negative code; it has the same value, -1, as LicenseConstants.DEFAULT, the unset
	 * marker in LicenseKeyValue.
	 */
	public static final int LM_HANDLE_NOT_AVAILABLE		= -1;
	
	
}

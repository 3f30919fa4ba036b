package cmg.authorisation.license;

import cmg.services.Services;

import java.io.File;

/**
 * The interface consists of constants that may be used for the License Handling.
 * 
 * It provides direct access to the sets of constants that may be needed for any data processing. The users of the system 
 * may use the constants, they are going to define after onlineAuthorization succeeds.
 * This constants declared statically, to avoid the need for instantiation.
 *
 */
public interface LicenseConstants extends LMApiReturnCodes{
	
	public static final String DEMO_LICENSE = "demo";
		
	public static final String TRIAL                        = "TRAIL";
	
	public static final String ALL                          = "ALL";
	
	public static final String OPT							= "OPT";
	
	public static final String RTU							= "RTU";
	
	public static final String ACTIVITIES                   = "SYSTEM DEFINITIONS";
	
	public static final String NODELICENSES                 = "NODE LICENSE";
	
	public static final String THRUPUT_LICENSES             = "THRUPUT LICENSE";
	
	public static final String FEATURELICENSE				= "FEATURE LICENSE";
	
	public static final String LICENSEKEYFILENAME           = "model.ini";
	
	public static final String TEMP_FILE                    = "temp.txt";
	
	public static final String RPC                          = "rpc";
	
	public static final String PIPE                         = "#";
	
	public static final String NEXT_LINE                    = "\n";
	
	public static final String UNLIMITED                    = "Unlimited";
	
	public static final String TPS                          = " TPS";
	
	public static final String NODES                        = " node/s";
	
	public static final String LICENSE_SERVER_NAME_PROPERTY = "cmg.licenseserver.name";
	
	public static final String LICENSE_TYPE_PROPERTY        = "cmg.license.type";
	
	public static final String ACTIVITY					    = "Activity";

	/**
	 * This is worked out once when the class loads, so Services must be ready before the class is
	 * used. The version part gives "_ver7".
	 */
	public static final String BACK_UP_LICENSE_FILE_NAME	= Services.getEtcPath()+ File.separator + Services.getLocalVMId() + "_ver" + (int)Double.parseDouble("7.0")+".lic";
	
	public static final String UNLIMITED_THROUGHPUT			= "Throughput, Unlimited";
	
	public static final String EVENT_COLLECTION_THROUGHPUT	= "Event Collection Throughput";
	
	public static final String EVENT_COLLECTION_KSEBH_THROUGHPUT = "DCF-kSEBH Throughput";
	
	public static final String FEATURE_NAMES                = "FeatureNames";
	
	/**
	 * This is 15 days in milliseconds, 1296000000, and it matches WARNING_DAYS.
	 */
	public static final long WARNING_PERIOD					= 15*86400*1000L;
	
	public static final long DAY 							= 24*60*60*1000L;
	
	/**
	 * This is one day in seconds, 86400, which is the unit the license server uses for its times.
	 */
	public static final int SENTINEL_DAY 					= 24*60*60;
	
	public static final int SUCCESS                         = 0;
	
	/**
	 * This value is -1. It marks a field that has not been set and a death day that means no
	 * expiry.
	 */
	public static final int DEFAULT                         = -1;

	/**
	 * Codes 101 and 102 are outside the license manager range, so they cannot be mistaken for a
	 * license status.
	 */
	public static final int CONNECTION_FAILED               = 101;
	
	public static final int DISCARD                         = 102;
	
	/**
	 * This is the least number of '#' tokens accepted by parseLicenseInfo, even though that method
	 * reads seven.
	 */
	public static final int TOKENS_OF_LICENSE_INFO          = 5;
	
	public static final int VLS_ON                          = 0;
	
	public static final int ZERO                            = 0;
	
	public static final int THIRTY                          = 30;
	
	public static final int THOUSAND                        = 1000; 
	
	public static final int HUNDRED                         = 100;
	
	public static final int WARNING_DAYS                    = 15;
	
	/**
	 * The product is 15*86400*1000, which stays below the int limit, but the L suffix is still
	 * kept in WARNING_PERIOD.
	 */
	public static final int HARD_LIMIT_UNLIMITED			= 0xFFFF; //Hardcode for sentinel, simultaneous users is unlimited when hard limit at 65535

}

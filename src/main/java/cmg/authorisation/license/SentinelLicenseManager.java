package cmg.authorisation.license;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import rainbow.lmclient.LMClient;
import rainbow.lmclient.WLSClientInfo;
import rainbow.lmclient.WLSFeatureInfo;
import rainbow.lmclient.WLSServerInfo;

/**
 * The license manager that asks the Sentinel license server through the license client library.
 */
public class SentinelLicenseManager implements LicenseManager, LMApiReturnCodes {

	private final String licenseServerName;

	private final LMClient client;

	/**
	 * Not final, since setLogger replaces it together with the machine id function.
	 */
	private Logger myLogger = Logger.getAnonymousLogger();

	/**
	 * @param licenseServerName host of the license server
	 */
	public SentinelLicenseManager(String licenseServerName) {
		this.licenseServerName = licenseServerName;
		this.client = new LMClient(licenseServerName);
		// The machine id function keeps the logger it was given, so setLogger installs a new one
		// to move its output.
		client.setCustomMachineIDFunc(new CustomHostIdFunc(myLogger));
	}

	/** {@inheritDoc} */
	public void setLogger(Logger logger) {
		this.myLogger = logger;
		client.setCustomMachineIDFunc(new CustomHostIdFunc(logger));
	}

	/** {@inheritDoc} */
	public int requestLicense(String featureName, String version) {
		// The client's status is returned unchanged; no code is turned into an exception.
		int status = client.request(featureName, version);
		log("request", featureName, version, status);
		return status;
	}

	/** {@inheritDoc} */
	public int releaseLicense(String featureName, String version) {
		int status = client.release(featureName, version);
		log("release", featureName, version, status);
		return status;
	}

	/** {@inheritDoc} */
	public int getFeatureInfo(String featureName, String version, List<LMFeatureInfo> lmFeatureInfoList) {
		// Results reach the caller's list only on LS_SUCCESS. They are appended, so the list is
		// not cleared first, and on any other status it is left untouched.
		List<WLSFeatureInfo> infos = new Vector<WLSFeatureInfo>();
		int status = client.getFeatureInfo(featureName, version, infos);
		if (LS_SUCCESS == status) {
			for (WLSFeatureInfo info : infos) {
				lmFeatureInfoList.add(new LMFeatureInfo(info));
			}
		}
		log("feature info", featureName, version, status);
		return status;
	}

	/** {@inheritDoc} */
	public int getClientInfo(String featureName, String version, List<LMClientInfo> lmClientInfoList) {
		List<WLSClientInfo> infos = new Vector<WLSClientInfo>();
		int status = client.getClientInfo(featureName, version, infos);
		if (LS_SUCCESS == status) {
			for (WLSClientInfo info : infos) {
				lmClientInfoList.add(new LMClientInfo(info));
			}
		}
		log("client info", featureName, version, status);
		return status;
	}

	/** {@inheritDoc} */
	public int getServerInfo(List<LMServerInfo> lmServerInfoList) {
		List<WLSServerInfo> infos = new Vector<WLSServerInfo>();
		int status = client.getServerInfo(infos);
		if (LS_SUCCESS == status) {
			for (WLSServerInfo info : infos) {
				lmServerInfoList.add(new LMServerInfo(info));
			}
		}
		// A null feature name drops the " of feature version" part of the message.
		log("server info", null, null, status);
		return status;
	}

	private void log(String what, String featureName, String version, int status) {
		// The guard keeps the message and its status text from being built when FINER is off.
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("License server " + licenseServerName + ": " + what
					+ (featureName == null ? "" : " of " + featureName + " " + version) + " -> "
					+ showLicenseMessage(status));
		}
	}

	/**
	 * Answers the text of a license manager status.
	 * 
	 * @param status the status code
	 * @return the text
	 */
	public static String showLicenseMessage(int status) {
		// Any code not listed gives "Unknown license status " plus the number, so the method never
		// returns null.
		switch (status) {
		case LS_SUCCESS: return "Success";
		case LS_BAD_HANDLE: return "Bad license handle";
		case LS_INSUFFICIENTUNITS: return "Insufficient license units";
		case LS_LICENSESYSNOTAVAILABLE: return "License system not available";
		case LS_LICENSETERMINATED: return "License terminated";
		case LS_NOAUTHORIZATIONAVAILABLE: return "No authorization available";
		case LS_NOLICENSESAVAILABLE: return "No licenses available";
		case LS_NORESOURCES: return "No resources";
		case LS_NO_NETWORK: return "No network";
		case LS_NO_MSG_TEXT: return "No message text";
		case LS_UNKNOWN_STATUS: return "Unknown status";
		case LS_BAD_INDEX: return "Bad index";
		case LS_NO_MORE_UNITS: return "No more units";
		case LS_LICENSE_EXPIRED: return "License expired";
		case LS_BUFFER_TOO_SMALL: return "Buffer too small";
		case VLS_NO_LICENSE_GIVEN: return "No license given";
		case VLS_APP_UNNAMED: return "Application unnamed";
		case VLS_HOST_UNKNOWN: return "License server host unknown";
		case VLS_NO_SERVER_FILE: return "No license server file";
		case VLS_NO_SERVER_RUNNING: return "No license server running";
		case VLS_APP_NODE_LOCKED: return "Application node locked";
		case VLS_NO_KEY_TO_RETURN: return "No key to return";
		case VLS_RETURN_FAILED: return "Return failed";
		case VLS_NO_MORE_CLIENTS: return "No more clients";
		case VLS_NO_MORE_FEATURES: return "No more features";
		case VLS_CALLING_ERROR: return "Calling error";
		case VLS_INTERNAL_ERROR: return "Internal error";
		case VLS_SEVERE_INTERNAL_ERROR: return "Severe internal error";
		case VLS_NO_SERVER_RESPONSE: return "No response from license server";
		case VLS_USER_EXCLUDED: return "User excluded";
		case VLS_UNKNOWN_SHARED_ID: return "Unknown shared id";
		case VLS_NO_RESPONSE_TO_BROADCAST: return "No response to broadcast";
		case VLS_NO_SUCH_FEATURE: return "No such feature";
		case VLS_ADD_LIC_FAILED: return "Adding license failed";
		case VLS_DELETE_LIC_FAILED: return "Deleting license failed";
		case VLS_LOCAL_UPDATE: return "Local update";
		case VLS_REMOTE_UPDATE: return "Remote update";
		case VLS_VENDORIDMISMATCH: return "Vendor id mismatch";
		case VLS_MULTIPLE_VENDORID_FOUND: return "Multiple vendor ids found";
		case VLS_BAD_SERVER_MESSAGE: return "Bad server message";
		case VLS_CLK_TAMP_FOUND: return "Clock tampering found";
		case VLS_LEADER_NOT_PRESENT: return "Leader not present";
		case VLS_NON_REDUNDANT_SRVR: return "Non redundant server";
		case VLS_SERVER_SYNC_IN_PROGRESS: return "Server synchronisation in progress";
		case VLS_NON_REDUNDANT_FEATURE: return "Non redundant feature";
		case VLS_DIFF_LIB_VER: return "Different library version";
		case VLS_SERVER_ALREADY_PRESENT: return "Server already present";
		case VLS_SERVER_NOT_PRESENT: return "Server not present";
		case VLS_BAD_HOSTNAME: return "Bad host name";
		case VLS_NOT_AUTHORIZED: return "Not authorized";
		case VLS_SERVER_FILE_SYNC: return "Server file synchronisation";
		case VLS_CONF_FILE_ERROR: return "Configuration file error";
		case VLS_POOL_FULL: return "Pool full";
		case VLS_ONLY_SERVER: return "Only server";
		case VLS_MAJORITY_RULE_FAILURE: return "Majority rule failure";
		case VLS_PLACED_IN_QUEUE: return "Placed in queue";
		case VLS_CLIENT_NOT_AUTHORIZED: return "Client not authorized";
		case VLS_NO_SUCH_CLIENT: return "No such client";
		case VLS_MSG_TO_LEADER: return "Message to leader";
		case VLS_NOT_SUPPORTED: return "Not supported";
		case VLS_BAD_DISTRIBUTION_CRIT: return "Bad distribution criteria";
		case VLS_TRIAL_LIC_EXHAUSTED: return "Trial license exhausted";
		case VLS_NO_TRIAL_INFO: return "No trial information";
		case VLS_TRIAL_INFO_FAILED: return "Trial information failed";
		case VLS_NOMORE_QUEUE_RESOURCES: return "No more queue resources";
		case VLS_INVALID_LICENSE: return "Invalid license";
		case VLS_DUPLICATE_LICENSE: return "Duplicate license";
		case LM_HANDLE_NOT_AVAILABLE: return "License manager handle not available";
		// These two codes come from LicenseConstants rather than LMApiReturnCodes. Java rejects
		// duplicate case labels, so each must differ from every code above.
		case LicenseConstants.CONNECTION_FAILED: return "Connection to license server failed";
		case LicenseConstants.DISCARD: return "License discarded";
		default: return "Unknown license status " + status;
		}
	}
}

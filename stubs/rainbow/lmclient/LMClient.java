// Stand-in for the licence server client (rainbow.lmclient), which cannot be had. It reaches no
// licence server: the named host is looked up, and then every call is answered as a client
// answers when no licence server runs there (or when the host is unknown). So every request
// is refused and no licence is ever granted.
package rainbow.lmclient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class LMClient {

	/** Status: success. */
	public static final int SUCCESS = 0;

	/** Status: the licence server host is unknown. */
	public static final int HOST_UNKNOWN = 17;

	/** Status: no licence server runs on the host. */
	public static final int NO_SERVER_RUNNING = 19;

	private final String serverName;

	private CustomMachineIDFunc machineIdFunc;

	/**
	 * @param serverName host of the licence server
	 */
	public LMClient(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Sets the function that gives the host id licences are locked to.
	 * 
	 * @return status
	 */
	public int setCustomMachineIDFunc(CustomMachineIDFunc func) {
		this.machineIdFunc = func;
		return SUCCESS;
	}

	/**
	 * Asks the server for one licence of the feature.
	 * 
	 * @return status
	 */
	public int request(String featureName, String version) {
		return contact();
	}

	/**
	 * Gives a licence of the feature back to the server.
	 * 
	 * @return status
	 */
	public int release(String featureName, String version) {
		return contact();
	}

	/**
	 * Fills info with the server's records of the feature.
	 * 
	 * @return status
	 */
	public int getFeatureInfo(String featureName, String version, List<WLSFeatureInfo> info) {
		return contact();
	}

	/**
	 * Fills info with the clients holding the feature.
	 * 
	 * @return status
	 */
	public int getClientInfo(String featureName, String version, List<WLSClientInfo> info) {
		return contact();
	}

	/**
	 * Fills info with the server's own record.
	 * 
	 * @return status
	 */
	public int getServerInfo(List<WLSServerInfo> info) {
		return contact();
	}

	/**
	 * Looks up the server host; no licence server can be reached on it.
	 */
	private int contact() {
		if (serverName == null || serverName.length() == 0) {
			return HOST_UNKNOWN;
		}
		try {
			InetAddress.getByName(serverName);
		} catch (UnknownHostException e) {
			return HOST_UNKNOWN;
		}
		return NO_SERVER_RUNNING;
	}
}

// Stand-in for the licence server client's record of a licence server found on the subnet
// (rainbow.lmclient).
package rainbow.lmclient;

public class WLSDiscoverInfo {

	private final String ipAddress;
	private final boolean isRedundant;
	private final int numClients;

	public WLSDiscoverInfo(String ipAddress, boolean isRedundant, int numClients) {
		this.ipAddress = ipAddress;
		this.isRedundant = isRedundant;
		this.numClients = numClients;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public boolean getIsRedundant() {
		return isRedundant;
	}

	public int getNumClients() {
		return numClients;
	}
}

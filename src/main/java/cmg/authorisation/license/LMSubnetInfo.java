package cmg.authorisation.license;

import rainbow.lmclient.WLSDiscoverInfo;

/**
 * Wrapper for the class WLSDiscoverInfo ( which holds the subnet info) in lm api, its getter can be extended if required
 *
 */
public class LMSubnetInfo {
	
	/**
	 * All the getters go through this wrapped object, and it is not checked for null.
	 */
	private WLSDiscoverInfo mySubnetInfo;
	/**
	 * Constructor 
	 * @param discoverInfo
	 */
	
	public LMSubnetInfo( WLSDiscoverInfo discoverInfo ) {
		
		this.mySubnetInfo = discoverInfo;
		
	}
	
	/**
	 * @return : IP Address
	 */
	public String getIpAddress(){
		return this.mySubnetInfo.getIpAddress();
	}
	
	/**
	 * @return Is the License redundant
	 */
	public boolean getIsReduntant(){
		// The method name is spelled as written, but it reports the redundancy flag of the
		// discovered server.
		return this.mySubnetInfo.getIsRedundant();
	}
	
	/**
	 * @return Number of clients 
	 */
	public int getNumClients(){
		// The client count is passed through unchanged.
		return this.mySubnetInfo.getNumClients();
	}

}

package cmg.authorisation.license;

import rainbow.lmclient.WLSClientInfo;

/**
 * ClientInfo wraps the actual ClientInfo used by lm api,its getters can be extended later.
 */
public class LMClientInfo {
	
	/**
	 * Every getter reads through this wrapped object, so a null passed to the constructor only
	 * fails when a getter is first called.
	 */
	private WLSClientInfo myClientInfo;
	
	/**
	 * constructor
	 * @param clientInfo
	 */
	public LMClientInfo( WLSClientInfo clientInfo) {
		
		this.myClientInfo = clientInfo;
	}

	/**
	 * get the hostname
	 * @return
	 */
	public String getHostName(){
		
		// The value is handed back as is, with no null check or copy.
		return this.myClientInfo.getHostName();
	}
	
	/**
	 * @return Hostid
	 */
	public String getHostId(){
		return this.myClientInfo.getHostId();
	}
	
	/**
	 * @return UserName
	 */
	public String getUserName(){
		return this.myClientInfo.getUserName();
	}
	/**
	 * @return Group
	 */
	public String getGroup(){
		return this.myClientInfo.getGroup(); 
	}

}

package cmg.authorisation.license;

import java.util.Date;

import rainbow.lmclient.WLSServerInfo;

/**
 * This class is the wrapper of the class WLSServerInfo in lm api,its getter can be extended if required
 *
 */
public class LMServerInfo {
	
	private WLSServerInfo myServerInfo;
	
	/**
	 * @param serverInfo
	 */
	public LMServerInfo( WLSServerInfo serverInfo ){
		this.myServerInfo = serverInfo;
	}

	/**
	 * @return Date
	 */
	//wls returns the unix time in seconds and it must be mutplied by 1000 to convert into milliseconds
	public Date getCurrTime(){
		
		long currTime = this.myServerInfo.getCurrTime();
		
		// The multiplication is done in long, because an int would overflow for current epoch
		// times.
		return new Date(currTime*1000L);
		
	}
	
	/**
	 *getPlatform  
	 */
	public String getPlatform(){
		
		return this.myServerInfo.getPlatform();
		
	}
	
	/**
	 * The value comes straight from the server info, with no conversion.
	 */
	public int getRevisionNo(){
		
		return this.myServerInfo.getRevisionNo();
		
	}
}

package cmg.authorisation.license;

import java.util.List;
import java.util.logging.Logger;

	/**
	 * This interface consists of the methods which can be used with the license manager API.
	 */
	public interface LicenseManager {
		
		
		
		/**
		 * This method is used to request or check out a license from the license server.
		 *
		 * @param  featureName
		 * @param  version
		 * 
		 * @return   int (Success-0 or Failure-!0)
		 */
		public int requestLicense( String featureName, String version );
		
		/**
		 * This method releases a license back to the license server.
		 * 
		 * @param featureName
		 * @param version
		 * @return status code
		 */
		public int releaseLicense( String featureName, String version );
		
		/**
		 * This method retrieves information about a feature license from the 
		 * license server.
		 * @param featureName
		 * @param version
		 * @param lmFeatureInfoList - returns the feature information.
		 * @return status code
		 */
		public int getFeatureInfo( String featureName, String version, List<LMFeatureInfo> lmFeatureInfoList );
		
		/**
		 * This method is used to retrieve information about the clients of a given feature.
		 * 
		 * @param featureName
		 * @param version
		 * @param lmClientInfoList - returns the client information.
		 * @return status code
		 */
		public int getClientInfo( String featureName, String version, List<LMClientInfo> lmClientInfoList );
		
		/**
		 * Returns information about a license server.
		 * 
		 * @param lmServerInfoList - returns the server information.
		 * @return status code
		 */
		public int getServerInfo( List<LMServerInfo> lmServerInfoList );
				
		/**
		 * LicenseHandler calls this right after creating the manager, before it makes any request.
		 */
		public void setLogger(Logger logger);
		
	}

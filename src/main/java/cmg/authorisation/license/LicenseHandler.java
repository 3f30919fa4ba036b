package cmg.authorisation.license;

import cmg.authorisation.LicenseException;
import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class handles the licensing to the application
 *
 */
public class LicenseHandler implements LicenseConstants {
	
	/**
	 * Asking for this feature name, which does not exist, is used only to test the connection.
	 * Either a no-such-feature reply or success means the server answered.
	 */
	private static final String NON_EXISTING_LICENSE = "1236";
	private String licenseServerName;
	private Logger myLogger = Logger.getAnonymousLogger();
	private LicenseManager licenseManager = null;
	private Map<String,LicenseKeyValue> groupedLicenseMap = null;
	private Map<String,Map<String,String[]>> keyMap = null;
	
	
	/**
	 * This method deals with initialization of license structures. 
	 * It fills the objects of {@link LicenseHandler#licenseServerName},
	 * {@link LicenseHandler#myLogger} and {@link LicenseHandler#keyMap}
	 * objects.
	 * Then the method gets the handle of the license manager.
	 *
	 * @param keyMap
	 * @param logger
	 * @throws ClassNotFoundException
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public void initialize(Map<String,Map<String,String[]>> keyMap,Logger logger) 
			throws ClassNotFoundException, Exception {
		
		// The server name has to be worked out before getLicenseHandle, because the Sentinel
		// manager is built with it.
		this.licenseServerName = resolvLicenseServerName();
		
		// The logger passed in replaces the anonymous default, and it must not be null.
		this.myLogger = logger;
		if(this.myLogger.isLoggable(Level.FINER)) {
			this.myLogger.finer("License Server: " + licenseServerName);
		}
		
		this.keyMap = keyMap;
		// This has to run last, because it hands myLogger to the manager it creates.
		getLicenseHandle();
	}

	/**
	 * This method retrieves the License Server Name from the system properties or from the local host name.
	 * 
	 * @return licenseServerName
	 * @throws Exception 
	 */
	private String resolvLicenseServerName() throws Exception {
		
		String licenseServerName = System.getProperty(LICENSE_SERVER_NAME_PROPERTY);
		
		// If the property is missing or empty, the local host name is used instead.
		if(null == licenseServerName || licenseServerName.isEmpty()) {
			try {
				licenseServerName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				throw new Exception("License server name not found. " + e.getMessage());
			}
		}
		
		return licenseServerName;
	}
	
	/**
	 * This method gets the license handle.
	 * 
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	private void getLicenseHandle() throws ClassNotFoundException{
		
        boolean isDemoLicense = isDemoLicenseUsed();
        
		Class managerClass = null;
		String managerClassName = null;
		
		// The demo manager is loaded by reflection, and any failure to load it is rethrown as
		// ClassNotFoundException.
		if(isDemoLicense) {
			managerClassName = "cmg.authorisation.license.DemoLicenseManager";
			try {
                managerClass = Class.forName(managerClassName);
		        
				licenseManager = (cmg.authorisation.license.LicenseManager)managerClass.newInstance();
		        } 
			catch (InstantiationException e) {
		        e.printStackTrace();
		        throw new ClassNotFoundException("InstantiationException " + e.getMessage());
		    } 
			catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new ClassNotFoundException("InstantiationException " + e.getMessage());
			} 
			catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new ClassNotFoundException("InstantiationException " + e.getMessage());
	        }
		}
		else {
			managerClassName = "cmg.authorisation.license.LicenseManager";
			licenseManager = new SentinelLicenseManager(licenseServerName);
		
			if(myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Found the class: " + managerClassName);
			}
					
		}
		
		// If the demo class turns out not to implement LicenseManager, the cast above throws
		// ClassCastException and this line is never reached.
		licenseManager.setLogger(myLogger);
		
	}

	/**
	 * This method checks whether demo license is used.
	 * 
	 * @return boolean result - true or false
	 */
	private boolean isDemoLicenseUsed() {
		String type = System.getProperty(LICENSE_TYPE_PROPERTY);
		// The comparison is case-sensitive, and an unset property means the Sentinel manager is
		// used.
		return DEMO_LICENSE.equals(type)? true : false;
	}
	
	/**
	 * Request for the licenses from the Sentinel License Server.
	 * Fill the groupedLicenseMap for utilisation in other parts.
	 * 
	 * @return result: SUCCESS or CONNECTION_FAILED
	 * @throws LicenseException 
	 */
	public int getLicenseAuthAndInfo() throws LicenseException {
		
		int result = SUCCESS;
		// The map is reset on each call, so it stays null unless at least one feature is stored.
		groupedLicenseMap = null;
		
		int status = licenseManager.requestLicense(NON_EXISTING_LICENSE, "1.0");
		if((VLS_NO_SUCH_FEATURE == status) || (LS_SUCCESS == status)){
			if(myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Connection with license server made.");
			}
			getLicenseMap(keyMap);
		}
		else if(isLicenseServerNotContactable(status)){
			myLogger.warning("The license server can not be contacted due to error:" + SentinelLicenseManager.showLicenseMessage(status));
			
			result = CONNECTION_FAILED;
			
			// A backup file that exists and is not empty lets startup go on with
			// CONNECTION_FAILED. If there is none, a notification is sent and an exception is
			// thrown.
			if(!checkLocalLicenseFile()) {
				Services.notify(NotificationId.SENTINEL_CONTACT_FAILED, "");
				throw new LicenseException("Neither license server could be contacted nor back up local license file found");
			}
		}

		if(myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Result from getLicenseAuthAndInfo: " + result);
		}
		
		return result;

	}
	/**
	 * This method checks whether license server is contactable.
	 * Here the result code of the sentinel license server is used.
	 * @param result
	 * @return isNotContactable
	 */
	private boolean isLicenseServerNotContactable(int result){
		// Only these four codes count as the server being unreachable.
		return ((LS_NO_NETWORK == result) || (VLS_NO_SERVER_RUNNING == result)|| (LS_LICENSESYSNOTAVAILABLE == result) || (VLS_HOST_UNKNOWN == result));
	}
	/**
	 * This method fills the groupedlicenseMap with values of features for the feature names. We get features from sentinel license server by
	 * supplying feature name and version.
	 *  
	 * Each feature is released and requested again; unless no authorization is available,
	 * its feature information is fetched and put into the grouped license map.
	 *   
	 */
	private void getLicenseMap(Map<String,Map<String,String[]>> keyMap){
		
		
		for(Map.Entry<String, Map<String,String[]>> versionEntry : keyMap.entrySet()) {
			
			String version = versionEntry.getKey();
			Map<String,String[]> featureMap = versionEntry.getValue();
			for(Map.Entry<String, String[]> featureEntry :featureMap.entrySet()) {
				String featureName = featureEntry.getKey();
				String[] individualKeyArray = featureEntry.getValue();
				
				try {
					
					// Releasing before requesting clears any license this client already holds, so
					// the request does not take a second unit. The release status is ignored.
					int retCode = licenseManager.releaseLicense(featureName, version);
					
					retCode = licenseManager.requestLicense(featureName, version);
					
					if(LS_SUCCESS == retCode){
						getFeatureInfoWithVersion(featureName, version, individualKeyArray, LS_SUCCESS);
					}
					else if(LS_NOAUTHORIZATIONAVAILABLE != retCode){
						getFeatureInfoWithVersion(featureName, version, individualKeyArray, retCode);
					}
				} 
				catch (Exception e) {
					// One feature that fails does not stop the loop over the others.
					myLogger.log(Level.WARNING, " Exception occured for feature name " + featureName, e.getMessage());
				}
			
			}
			
		}
	}


	private void getFeatureInfoWithVersion(String featureName, String version,String[] individualKeyArray,int retCode) {
		List<LMFeatureInfo> lmFeatureInfoList = new Vector<LMFeatureInfo>();
		// The manager fills this list, and a status of LS_SUCCESS is needed before any entry is
		// used.
		int featureInfoStatus = licenseManager.getFeatureInfo( featureName, version, lmFeatureInfoList );
		if(LS_SUCCESS == featureInfoStatus){
			// The map is created lazily, so it exists only once some feature info has been fetched
			// successfully.
			if(groupedLicenseMap == null){
				groupedLicenseMap = new HashMap<String,LicenseKeyValue>();
			}
			popluategroupedLicense(featureName,lmFeatureInfoList,individualKeyArray, retCode);
		}
		else {
			myLogger.warning("Error [" + SentinelLicenseManager.showLicenseMessage(featureInfoStatus) +
					"] occurred while getting " + featureName + " from license server. ");
		}
	}


	/**
	 * This method is used to populate the Map object with the feature information
	 * that has a hard limit of at least one.
	 *   
	 * @param serviceName
	 * @param lmFeatureInfoList
	 * @param individualKeyArray
	 * @param result
	 */
	private void popluategroupedLicense(String serviceName,List<LMFeatureInfo> lmFeatureInfoList,String[] individualKeyArray, int result){
		
		// The grace date is counted from now, not from the license dates. That gives now plus 15
		// days.
		GregorianCalendar cal = new GregorianCalendar();
		for(LMFeatureInfo lmFeatureInfo: lmFeatureInfoList ){

			LicenseKeyValue licenseKeyValue = new LicenseKeyValue();

			licenseKeyValue.setFeatureName(serviceName);
			// Entries with a hard limit below 1 are skipped. When there are several entries, the
			// last one stored replaces the earlier ones under the same service name.
			if(lmFeatureInfo.getHardLimit() < 1) continue;
			
			licenseKeyValue.setHardLimit(lmFeatureInfo.getHardLimit());
			licenseKeyValue.setStartDate(lmFeatureInfo.getStartDate());
			licenseKeyValue.setVersion(lmFeatureInfo.getVersion());
			licenseKeyValue.setExpiryDate(lmFeatureInfo.getExpiryDate());
			// The warning date is the expiry minus 15 days. For a never-expiring license, that is
			// 16 Dec 9999.
			licenseKeyValue.setWarningDate(new Date(lmFeatureInfo.getExpiryDate().getTime() - WARNING_PERIOD));
			licenseKeyValue.setResultCode(result);
			licenseKeyValue.setGraceDate(new Date(cal.getTimeInMillis() + WARNING_PERIOD));
			licenseKeyValue.setIndividualKeyArray(individualKeyArray);
			groupedLicenseMap.put(serviceName, licenseKeyValue);
			
		}
	}
	
	private boolean checkLocalLicenseFile() {
		File localLicenseFile = new File(BACK_UP_LICENSE_FILE_NAME);
		// A file that exists but is empty does not count as a backup.
		if(localLicenseFile.exists() && localLicenseFile.length() != 0) {
			if(myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(localLicenseFile.getAbsolutePath() + " found, returning true");
			}
			return true;
		}
		
		if(myLogger.isLoggable(Level.FINER)) {
		myLogger.finer("The back up license file could not be found or it is empty: " + localLicenseFile.getAbsolutePath());
		}
		
		return false;
	}

	/**
	 * Getter for the groupedLicenseMap
	 * @return the groupedlicenseMap
	 */
	public Map<String,LicenseKeyValue> getLicenseMap() {
		return groupedLicenseMap;
	}

	public void setLicenseMap(Map<String,LicenseKeyValue> licenseMap) {
		this.groupedLicenseMap = licenseMap;
	}


	
	public Map<String, Map<String, String[]>> getKeyMap() {
		return keyMap;
	}

	public void setKeyMap(Map<String, Map<String, String[]>> keyMap) {
		this.keyMap = keyMap;
	}

	/**
	 * Releases all the licenses of the key map from the license server, if it can be contacted.
	 */
	public void releaseAllLicenses() {
		if(myLogger.isLoggable(Level.FINER)) {
		myLogger.finer("Releasing all the licenses from the license server.");
		}
		// This does nothing if initialize never created a manager. keyMap must not be null once
		// the server answers.
		if(licenseManager != null){
			String version = "";
			// Here the probe uses an empty version, while the one at startup uses "1.0".
			int status = licenseManager.requestLicense(NON_EXISTING_LICENSE, version);
			if((VLS_NO_SUCH_FEATURE == status) || (LS_SUCCESS == status)){
				if(myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Connection with license server made.");
				}
				for(String verText : keyMap.keySet()) {
					for(String feature: keyMap.get(verText).keySet()) {
						licenseManager.releaseLicense(feature, verText);
					}
				}
			}
			else if(isLicenseServerNotContactable(status)){
				myLogger.warning("The license server can not be contacted due to error:" + SentinelLicenseManager.showLicenseMessage(status));
			}

		}
		
	}

}

/*
 * Holds one feature's license record: its dates, hard limit, result code and some bookkeeping
 * fields. LicenseHandler fills each record through the setters from LMFeatureInfo values.
 * parseLicenseInfo rebuilds a record from a '#'-separated string. Both paths set the warning date
 * to the expiry date minus LicenseConstants.WARNING_PERIOD (15 days, 1,296,000,000 ms). clone
 * builds a fresh record from the getters.
 */
package cmg.authorisation.license;

import cmg.authorisation.LicenseException;

import java.io.Serializable;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * The class holds the values for a feature name of each service 
 */
public class LicenseKeyValue implements Serializable {
	

	
	/**
	 * Required for serialization
	 */
	private static final long serialVersionUID = 5184860055626327342L;
	private String featureName;
	private String version;
	private Date startDate;
	private Date expiryDate;
	private int licenseType;
	private String licenseKind;
	private Date warningDate;
	private String completeServiceName;
	/**
	 * LicenseConstants.DEFAULT (-1) marks this field, valid and hardLimit as not yet set.
	 */
	private int resultCode = LicenseConstants.DEFAULT;
	private int valid  = LicenseConstants.DEFAULT;
	private int hardLimit = LicenseConstants.DEFAULT;
	private Date graceDate;
	private String reason;
	/**
	 * A new record counts as available until setAvailable(false) is called.
	 */
	private boolean isAvailable = true;
	private String[] individualKeyArray = null;
	

	/**
	 * @return
	 */
	public String[] getIndividualKeyArray() {
		return individualKeyArray;
	}

	/**
	 * @param individualKeyArray
	 */
	public void setIndividualKeyArray(String[] individualKeyArray) {
		this.individualKeyArray = individualKeyArray;
	}

	/**
	 * Method parses a '#' separated license string and 
	 * breaks it into the feature name, start and end date, hard limit,
	 * result code, grace date and version.
	 * 
	 * @param license the license information
	 * @throws LicenseException 
	 */
	
	
	public void parseLicenseInfo(String license) throws LicenseException {
		String field = null;
		// StringTokenizer merges consecutive '#' characters, so an empty field is skipped rather
		// than read as an empty token.
		StringTokenizer st = new StringTokenizer(license, LicenseConstants.PIPE);
		
		// At least five tokens are required here, but seven are read below; with five or six
		// tokens the nextToken call fails and the generic catch reports it.
		if(st.countTokens() < LicenseConstants.TOKENS_OF_LICENSE_INFO){
			throw new LicenseException("License information corrupt " + license);
		}
		
		try{
		    setFeatureName(st.nextToken());
		    field=st.nextToken();
			// These time fields are already in milliseconds; unlike LMFeatureInfo, nothing is
			// multiplied by 1000.
			setStartDate(new Date(Long.parseLong(field)));
		    field=st.nextToken();
			setExpiryDate(new Date(Long.parseLong(field)));
			// This must follow setExpiryDate. For example, an expiry of 2,000,000,000 ms gives a
			// warning date of 2,000,000,000 − 1,296,000,000 = 704,000,000 ms.
			setWarningDate(new Date(getExpiryDate().getTime()  - LicenseConstants.WARNING_PERIOD));
			
			field=st.nextToken();
		    setHardLimit(Integer.parseInt(field));
			field=st.nextToken();
			setResultCode(Integer.parseInt(field));
			field=st.nextToken();
			setGraceDate(new Date(Long.parseLong(field)));
			setVersion(st.nextToken());
		} catch (NumberFormatException e) {
			// field holds the last token read, so the message shows which number failed to parse.
			throw new LicenseException("Number format exception occurred while parsing " + field);
		}catch (Exception e) {
			// This catches anything else, such as the NoSuchElementException raised when there are
			// fewer than seven tokens.
			throw new LicenseException("Exception occurred while parsing "+ license);
		}
	
	}
	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	/**
	 * @return String ( FeatureName ie name of the service )
	 */
	public String getFeatureName() {
		return featureName;
	}
	
	public void setFeatureName(String featureName){
		this.featureName=featureName;
	}
	/**
	 * @return String ( licenseKind )
	 */
	public String getLicenseKind() {
		return licenseKind;
	}
		 
	public void setLicenseKind(String licenseKind){
		this.licenseKind=licenseKind;
	}
	
	/**
	 * @return : startDate
	 */
	public Date getStartDate(){
		return startDate;
	}
	public void setStartDate(Date startDate){
		this.startDate=startDate;
	}
	
	/**
	 * @return Version
	 */
	public String getVersion(){
		return version;
	}
	public void setVersion(String version){
		this.version=version;
	}
		
	/**
	 * @return : Complete Service Name
	 */
	
	public String getCompleteServiceName(){
		return completeServiceName;
	}
	
	public void setCompleteServiceName(String completeServiceName){
		this.completeServiceName=completeServiceName;
	}

	/**
	 * @return Int( LicenseType)
	 */
	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	/**
	 * @return Int ( the result code)
	 */
	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * @return
	 */
	public Date getWarningDate() {
		return warningDate;
	}

	public void setWarningDate(Date warningDate) {
		this.warningDate = warningDate;
	}

	/**
	 * @return
	 */
	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	/**
	 * @return Int ( HardLimit )
	 */
	public int getHardLimit() {
		return hardLimit;
	}

	public void setHardLimit(int hardLimit) {
		this.hardLimit = hardLimit;
	}

	/**
	 * @return
	 */
	public Date getGraceDate() {
		return graceDate;
	}

	public void setGraceDate(Date graceDate) {
		this.graceDate = graceDate;
	}

	/**
	 * @return
	 */
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * @return
	 */
	public boolean isAvailable() {
		return isAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	/**
	 * The dates and the key array are shared by reference. licenseType and isAvailable are not
	 * copied, so the clone keeps 0 and true.
	 */
	@Override
	public LicenseKeyValue clone(){
		LicenseKeyValue temp = new LicenseKeyValue();
		temp.setFeatureName(this.getFeatureName());
		temp.setHardLimit(this.getHardLimit());
		temp.setStartDate(this.getStartDate());
		temp.setVersion(this.getVersion());
		temp.setExpiryDate(this.getExpiryDate());
		temp.setWarningDate(this.getWarningDate());
		temp.setResultCode(this.getResultCode());
		temp.setGraceDate(this.getGraceDate());
		temp.setCompleteServiceName(this.getCompleteServiceName());
		temp.setLicenseKind(this.getLicenseKind());
		temp.setIndividualKeyArray(this.getIndividualKeyArray());
		temp.setValid(this.getValid());
		temp.setReason(this.getReason());
		return temp;
	}
	
}

package cmg.authorisation.license;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rainbow.lmclient.WLSFeatureInfo;

/**
 * This class is the wrapper of the class WLSFeatureInfo in lm api, its getter can be extended if required
 */
public class LMFeatureInfo {

	/**
	 * This is the wrapped feature record that all the getters read from, and it is never replaced
	 * after construction.
	 */
	private WLSFeatureInfo myFeatureInfo;
	
	/**
	 * @param featureInfo
	 */
	public LMFeatureInfo( WLSFeatureInfo featureInfo ){
		this.myFeatureInfo = featureInfo;

	}
	
	/**
	 *  Enum to determine the type of license ( Trial or Normal).
	 *
	 */
	public static enum myLicenseType {
		/**
		 * The spelling TRAIL is kept as written and matches the TRIAL string constant.
		 */
		TRAIL,NORMAL;
	}
	
	
	/**
	 * @return:Date (Expiry Date Of the license)
	 * 
	 */
	public Date getExpiryDate(){
		
		// The death day is in seconds since the epoch, and DEFAULT (-1) means the license never
		// expires.
		long deathDay = myFeatureInfo.getDeathDay();
		if(LicenseConstants.DEFAULT == deathDay){
			// no death day: expire on the last day of year 9999.
			GregorianCalendar cal = new GregorianCalendar();
			cal.set(Calendar.YEAR,9999);
			cal.set(Calendar.MONTH,Calendar.DECEMBER);
			cal.set(Calendar.DATE,31);
			cal.set(Calendar.AM_PM,Calendar.AM);
			// With AM_PM set to AM, HOUR 23 rolls over through lenient calendar fields to 11 pm,
			// giving 23:59:59 in the local time zone. Milliseconds are left at their current
			// value.
			cal.set(Calendar.HOUR,23);
			cal.set(Calendar.MINUTE,59);
			cal.set(Calendar.SECOND,59);
			return new Date(cal.getTimeInMillis());			
		}
		else {
			// Seconds are turned into milliseconds. For example, 1000000000 becomes 1000000000000
			// ms.
			return new Date(deathDay * 1000L);
		}
	}
	
	/**
	 *  
	 * @return Date (Start Date of the license)
	 */
	public Date getStartDate() {
		long birthDay=this.myFeatureInfo.getBirthDay();
		// The birth day is in seconds and is scaled by 1000 to milliseconds, with no check for -1.
		return new Date(birthDay*1000L);
	}
	
	/**
	 * @return myLicenseType(Trial or Normal)
	 */
	public myLicenseType getTypeOfLicense(){
		
		// Only a license type of exactly 1 counts as a trial, and every other value counts as
		// normal.
		if( this.myFeatureInfo.getLicType() == 1 ){
			return myLicenseType.TRAIL;	
		}
		else {
			return myLicenseType.NORMAL;
		}
	}
	
	
	/**
	 * @return String( Vendor String)
	 */
	public String getVendorInfoString(){
		return this.myFeatureInfo.getVendorInfo();
	}
	
	/**
	 * @return : Is the license additive 
	 */
	public boolean isAdditive(){
		return this.myFeatureInfo.getIsAdditive();
	}
	
	/**
	 * @return FeatureName( Name Of the Service)
	 */
	public String getFeatureName(){
		return this.myFeatureInfo.getFeatureName();
	}
	
	/**
	 * @return Version
	 */
	public String getVersion(){		
		return this.myFeatureInfo.getVersion();		
	}
	
	/**
	 * @return The number of licenses 
	 */
	public int getHardLimit(){
		// A value of 0xFFFF (65535) means unlimited, as HARD_LIMIT_UNLIMITED shows.
		return this.myFeatureInfo.getNumLicenses();
	}
}

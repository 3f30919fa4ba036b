/*
 * Holds the general protocol settings of the GTPP backend as configuration properties. Annotations
 * tie the TCP retry time to TCP transport, echo support to UDP, and the echo timers to echo being
 * on. The constructor runs checkLicense, which reads two license items and decides whether
 * activityEnabled is hidden, forced on, or left for GTPCDRHandlingProfile.check to derive from the
 * CGF list through isActivityDCFLicenseAvailable. check itself only compares the echo interval
 * with the request timeout.
 */
package cmg.stdapp.gtp.gtpprime.backend.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.PropertyEditorInfo;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;

public class GTPGeneralProfile extends ActivityProfile {

	private static final long serialVersionUID = 1L;

	private static final int DEFAULT_PORT = 3386;
	private static final int MAX_PORT = 65535;
	private static final int MIN_PORT = 1;
	
	public static final String VERSION_0 = "0";
	public static final String VERSION_1 = "1";
	public static final String VERSION_2 = "2";
	
	public static final String UDP = "UDP";
	public static final String TCP = "TCP";

	/**
	 * True only after checkLicense finds both license items; it is reset to false at the start of
	 * every checkLicense call.
	 */
	private boolean activityDCFAvailable=false;

	public Property gtpVersion = new ChoiceProperty(this,VERSION_0,VERSION_0 + "," + VERSION_1 + "," + VERSION_2, false);
	
	public Property listenerPort =new Property(this, DEFAULT_PORT, "", MIN_PORT, MAX_PORT);

	@DependeeInfo
	public ChoiceProperty transportProtocol = new ChoiceProperty(
			GTPGeneralProfile.this, UDP, UDP + "," + TCP, false);

	@DependentInfo(dependee = "transportProtocol",values = {TCP},enableOnMatch = true)	
	public IntegerProperty tcpConnectionRetryTime =  new IntegerProperty(this,
			30, "Seconds", 0, 600);
	
	public BooleanProperty nodeAlive =new   BooleanProperty(this, true);
	
	public BooleanProperty dataTransferDuplicateSupport = new BooleanProperty(this, false);
	
	public IntegerProperty dataTransferRetry = new IntegerProperty(this, 3, "", 0, 50);
	
	public Property requestTimeout = new IntegerProperty(this,3,"Seconds", 1, 100);
	

	@PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.TransportPropertyDependencyEditor",
			interestingProperties = ""  )
			@DependeeInfo
			@DependentInfo(dependee = "transportProtocol",values = {UDP},enableOnMatch = true)
			public BooleanProperty echo =   new   BooleanProperty(this, false);

	@DependentInfo(dependee = "echo",values = "true",enableOnMatch = true)
	public Property n3Requests=  new IntegerProperty(this,5,"", 0, 10);

	@DependentInfo(dependee = "echo",values = "true",enableOnMatch = true)
	public Property t3Response =   new IntegerProperty(this,1,"Seconds", 1, 10);

	@DependentInfo(dependee = "echo",values = "true",enableOnMatch = true)
	public Property echoInterval =   new IntegerProperty(this,60,"Seconds", 3, 600);

	@DependentInfo(dependee = "echo",values = "true",enableOnMatch = true)
	public Property resendTimeFactor = new IntegerProperty(this,2, "", 1, 10);

	
	/**
	 * Defaults to true and can be overwritten by checkLicense and by GTPCDRHandlingProfile.check.
	 */
	public BooleanProperty activityEnabled = new BooleanProperty(this, true);
	
	
	public GTPGeneralProfile(BaseSystem baseSystem) {
		
		super(baseSystem);

		
		// Field initializers have already run here, so activityEnabled exists when the license
		// outcome is applied to it.
		checkLicense();
	}

	@Override
	public void check() throws SetPropertyValueException {
		// Enforced only when the activity is enabled and echo is on. For example, echoInterval 3
		// with requestTimeout 5 fails, while the defaults 60 and 3 pass.
		if (activityEnabled.getValue()) {
			if (echo.getBooleanValue()) {
				if (echoInterval.getIntValue().intValue() < requestTimeout.getIntValue().intValue()) 
					throw new SetPropertyValueException("Echo Interval time should be greater than or Equal to Request Timout Value.");
			}
		}
	}	
	
	
	@Override
	public void checkLicense() {
		boolean isDCFLicenseAvailable = false;
		boolean isActivityLicenseAvailable = false;
		
		
		String gtpActivityFeature="CXC4010200/70";
		String gtpDCFFeature="CXC4010200/602";
		
		activityDCFAvailable=false;
		isActivityLicenseAvailable = checkLicense(gtpActivityFeature);
		isDCFLicenseAvailable=checkLicense(gtpDCFFeature);
		
		if(isActivityLicenseAvailable) {
			
			activityEnabled.setHidden(true);
			
			if(!isDCFLicenseAvailable) {
				
				try {
					activityEnabled.setValueAsString("true");
				} catch (SetPropertyValueException e) {
					// A failed set is only printed, so the license evaluation still completes.
					e.printStackTrace();
				}

				}
			else {
				activityDCFAvailable=true;
				/* activityEnabled is then derived from the CGF list in GTPCDRHandlingProfile.check() */
			}	
		}
		else{
			if(isDCFLicenseAvailable && !isActivityLicenseAvailable) {
				activityEnabled.setHidden(false);
				
			}
			
		}
	
				

	}
	/**
	 * Static, so it can be called without a profile instance; it returns false unless the license
	 * service answers true.
	 */
	public static boolean checkLicense(String license) {

		boolean isLicenseAvailable = false;

		try {
			isLicenseAvailable = Services.isLicensedItem(license);

		} catch (ServiceNotAvailableException e) {
			// license service unavailable: treat the item as not licensed
		}
		return isLicenseAvailable;
	}
	public boolean isActivityDCFLicenseAvailable() {
	return activityDCFAvailable;	}
}

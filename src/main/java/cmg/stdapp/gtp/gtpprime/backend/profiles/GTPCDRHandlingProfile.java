package cmg.stdapp.gtp.gtpprime.backend.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.stdapp.distributor.profiles.ASN1Profile;
import cmg.util.propertyvalidation.Validator;

/**
 * Contains properties for file handling. Currently, only ASN.1 encoding
 * is supported.
 *
 */
public class GTPCDRHandlingProfile extends ActivityProfile {
	private static final long serialVersionUID = 1L;


	/***************************************************************************
	 *
	 *      Encoding Type Section
	 *
	 **************************************************************************/

	public static final String ENCODING_TYPE_BER = "BER";

	@DependeeInfo()
	public ChoiceProperty encodingType = new ChoiceProperty(this,ENCODING_TYPE_BER, ENCODING_TYPE_BER, false);
	public BooleanProperty validateEachRequest = new BooleanProperty(this, false);
	public BooleanProperty indefiniteLengthEncoding = new BooleanProperty(this, false);


	/***************************************************************************
	 *
	 *      File Rotation Properties
	 *
	 **************************************************************************/
	@DependeeInfo
	public BooleanProperty supportMultipleCDRs = new BooleanProperty(this, true);
	
	/**
	 * Enabled in the editor only while supportMultipleCDRs is "true"; range 0 to 50,000,000 CDRs.
	 */
	@DependentInfo(dependee = "supportMultipleCDRs",values = "true",enableOnMatch = true)
	public IntegerProperty maxCDRsInMemory = new IntegerProperty(this,
			250, "", 0, 50000000);
	/**
	 * Range 0 to 86,400 seconds (60*24*60, one day).
	 */
	@DependentInfo(dependee = "supportMultipleCDRs",values = "true",enableOnMatch = true)
	public IntegerProperty maxTimeInMemory = new IntegerProperty(this,
			30, "Seconds", 0, 60*24*60);
	public Property maxCDRsInFile = new IntegerProperty(this, 5000, "", 1, 5000000);
	public StringProperty keepDir = new StringProperty(this,
			"$VAR/GTPP/working", true, new Validator[0]);

	
	/**
	 * Matrix of 5 rows; see GTPCGFNodeDefinitionListProperty for the columns.
	 */
	public GTPCGFNodeDefinitionListProperty cgfList = new GTPCGFNodeDefinitionListProperty(this, 5);

	


	/**
	 * Constructs a GTPCDRHandlingProfile connected to the provided System.
	 *
	 * @param system to connect to.
	 */
	public GTPCDRHandlingProfile(BaseSystem system) {
		super(system);
	}

	/**
	 * Validates the profile. When the DCF license is available, the activity
	 * is enabled unless a dummy CGF address (0.0.0.0) is configured. If the
	 * activity is enabled the CGF node list and the buffer limits are checked,
	 * otherwise ASN.1 validation is switched off.
	 */
	@Override
	public void check() throws SetPropertyValueException {
		// The validator is shared by the dummy-address test, the node matrix check and the
		// buffer-limit check below.
		GTPCGFNodeDefinitionValidator validator = new GTPCGFNodeDefinitionValidator();
		GTPGeneralProfile genProf = getSystem().getProfile(GTPGeneralProfile.class);


		// With the DCF license, activityEnabled is not a user choice: it is recomputed here on
		// every check from the CGF list, overwriting any stored value.
		if(genProf.isActivityDCFLicenseAvailable()) {
			boolean condition = validator.isDummyCGFAddressPresent(this.cgfList.getMatrixValue());
			if(condition) {
				genProf.activityEnabled.setValueAsString("false");		
			}else {
				genProf.activityEnabled.setValueAsString("true");	
			}
		}

		// This reads the value just written above, so the DCF decision must come before this test.
		if (genProf.activityEnabled.getValue()) {
			// Base checks and the CGF matrix checks run only for an enabled activity; a disabled
			// one may keep an incomplete node list.
			super.check();
			cgfList.verifyInputs(validator, genProf.transportProtocol.getValueAsString());

			// Only applies when supportMultipleCDRs is true; both buffer limits at 0 would give no
			// trigger for sending a DRTR.
			validator.checkMultipleCDRSizeAndTimeBothAreNotZero(supportMultipleCDRs, maxCDRsInMemory, maxTimeInMemory);
		} else {
			getSystem().getProfile(ASN1Profile.class).setValidationRequired(false);
		}

	}

	



}

/*
 * Defines the distributor's general output settings as configurable properties: file and in-memory
 * limits, schedule, file naming, compression, directories, encoding and blocking. checkLicense
 * decides whether the BER choice and the blocking and in-memory properties are offered. It runs at
 * construction, on every check and whenever the encoding choices are listed. check validates the
 * values against each other and against the FTP type read from FtpDistributorProfile, and switches
 * ASN1Profile validation to match the chosen encoding. The syntax of the file name and keep
 * directory is checked last through DistributionCheckSyntax.
 */
package cmg.stdapp.distributor.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.PropertyEditorInfo;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.distribution.SchedulerTimesProperty;
import cmg.util.propertyvalidation.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonDistributorProfile extends ActivityProfile{
	
	private static final long serialVersionUID = 4994819316206582039L;
	
	/**
	 * FTP type values, compared ignoring case against FtpDistributorProfile.ftpType in check to
	 * choose which rules apply.
	 */
	private static final String FTP_TYPE_NOT_REQUIRED = "Disabled";
	private static final String FTP_TYPE_STANDALONE_FTP = "Stand alone FTP";
	
	//license names 
	public static final String ENHANCED_DISTIBUTOR_LICENSE = "CXC4010200/167";
	/**
	 * Refreshed by each checkLicense call; it is also false when the licensing service is
	 * unavailable. Read by check and by encodingType's choice list.
	 */
	public boolean isEnhancedDistributorLicenseAvailable = false;

	//Filler mask that matches the hexadecimal
	private final String fillerIdentifier = "[A-F0-9a-f][A-F0-9a-f]";

	/**
	 * Max records per file, 0 to 50000000, default 5000; 0 removes it as an activation condition
	 * in check.
	 */
	public IntegerProperty maxRecordsPerFile = new IntegerProperty(this, 5000,
			"", 0, 50000000);

	/**
	 * Max records in memory, 0 to 50000000, default 250; it must not exceed maxRecordsPerFile and
	 * may be 0 only when that is 0. It is overwritten with maxRecordsPerFile when unlicensed.
	 */
	public IntegerProperty blockSize = new IntegerProperty(this, 250, "", 0,
			50000000);

	/**
	 * Distribution interval in seconds, 0 to 86400 (one day), default 600; timeSlice must not
	 * exceed it.
	 */
	public IntegerProperty schedulingVal = new IntegerProperty(this, 600,
			"seconds", 0, 86400);

	/**
	 * Max time in memory in seconds, same range; the default 30 passes against the default
	 * interval of 600. It is overwritten with schedulingVal when unlicensed.
	 */
	public IntegerProperty timeSlice = new IntegerProperty(this, 30, "Seconds",
			0, 86400);
	
	/**
	 * Distribution schedule; a blank or whitespace-only value counts as unset in check's
	 * activation tests.
	 */
	public SchedulerTimesProperty distTimes = new SchedulerTimesProperty(this,
			"", false);

	/**
	 * Name pattern built from semicolon-separated Type=value parts; it must be non-empty outside
	 * Stand alone FTP and must always pass DistributionCheckSyntax.checkFileName.
	 */
	public StringProperty fileName = new StringProperty(this,
			"Index=99999;Fixed=_;Date=yyyyMMddHHmmss;Fixed=.txt", false,
			new Validator[] {});			
	
	public BooleanProperty resetIndexAtStart = new BooleanProperty(this, true);

	public IntegerProperty indexStart = new IntegerProperty(this, 1, "", 1, 99999);

	public IntegerProperty indexEnd = new IntegerProperty(this, 99999, "", 1,
			99999);

	public ChoiceProperty compress= new ChoiceProperty(this, "NONE", "NONE,ZIP,GZIP", false);

	
	public StringProperty workingDir = new StringProperty(this,
			"$VAR/Distributor/working", true, new Validator[] {});
	
	/**
	 * Keep directory, by default a fixed path followed by a yyyyMMdd date part; it is required
	 * when the FTP type is Disabled and is syntax-checked with checkDirName.
	 */
	public StringProperty diskDir = new StringProperty(this,
			"Fixed=$VAR/Distributor/keep/;Date=yyyyMMdd", false,
			new Validator[] {});

	public BooleanProperty createLocalDir = new BooleanProperty(this, true);

	public static final String ENCODING_TYPE_TOKEN = "Token separated ASCII";
	public static final String ENCODING_TYPE_BER = "BER";
	
	/**
	 * Marked as a dependee so the properties annotated below can follow its value; default Token
	 * separated ASCII.
	 */
	@DependeeInfo
	public ChoiceProperty encodingType = new ChoiceProperty(this,
			ENCODING_TYPE_TOKEN, ENCODING_TYPE_TOKEN + "," + ENCODING_TYPE_BER, false) {

		private static final long serialVersionUID = 1L;

		// Offers BER only with the license. checkLicense runs first, so the list and the hidden
		// flags reflect the license at the moment the choices are requested.
		@Override
		public String[] getChoiceValues() {
			String[] choice = null;
			
			checkLicense();
			
			if(isEnhancedDistributorLicenseAvailable == true){			
				choice = new String[] {ENCODING_TYPE_TOKEN, ENCODING_TYPE_BER};
			} else {
				choice = new String[] {ENCODING_TYPE_TOKEN};
			}

			return choice;
		}
	};

	/**
	 * Declared dependent on encodingType with the Token value listed and enableOnMatch false;
	 * hidden entirely when unlicensed.
	 */
	@DependentInfo(dependee = "encodingType", enableOnMatch = false, values = {ENCODING_TYPE_TOKEN})
	public BooleanProperty validateEachRequest = new BooleanProperty(this, false);
	
	@DependentInfo(dependee = "encodingType", enableOnMatch = false, values = {ENCODING_TYPE_TOKEN})
	public BooleanProperty indefiniteLengthEncoding = new BooleanProperty(
			this, false); 

	// Characteristics.
	public static final String NON_BLOCKED_OUTPUT = "Non-Blocked Output";

	/**
	 * Comma-separated choice list "Non-Blocked Output,Blocked Output"; the non-blocked option
	 * comes first and is the default.
	 */
	public static final String OUTPUT_CHARACTERISTICS = NON_BLOCKED_OUTPUT
			+ ",Blocked Output";
	
	/**
	 * Both depends on encodingType and is a dependee for blockCapacity and fillerCharacter; it is
	 * edited through the named EncodingTypeDependencyEditor class.
	 */
	@PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.EncodingTypeDependencyEditor", interestingProperties = "")
	@DependentInfo(dependee = "encodingType", enableOnMatch = false, values = {ENCODING_TYPE_TOKEN})
	@DependeeInfo
	public ChoiceProperty outputCharacteristics = new ChoiceProperty(this,
			NON_BLOCKED_OUTPUT, OUTPUT_CHARACTERISTICS, false);

	/**
	 * Block capacity in bytes, 1024 to 51200, default 2048; declared dependent on
	 * outputCharacteristics.
	 */
	@DependentInfo(dependee = "outputCharacteristics", enableOnMatch = false, values = {NON_BLOCKED_OUTPUT})
	public IntegerProperty blockCapacity = new IntegerProperty(this, 2048, "Bytes", 1024, 51200);

	/**
	 * Filler byte as two hex digits, default 00; check enforces the format only when output is not
	 * Non-Blocked.
	 */
	@DependentInfo(dependee = "outputCharacteristics", enableOnMatch = false, values = {NON_BLOCKED_OUTPUT})
	public StringProperty fillerCharacter = new StringProperty(this, "00",
			true, new Validator[] {});

	/**
	 * Constant CommonDistributorProfile.constructor.
	 * 
	 * @param base --
	 *            BaseSystem base.
	 */
	public CommonDistributorProfile(BaseSystem base) {

		super(base);
		
		// Runs after super returns, when the field initializers have already created the
		// properties it hides or shows.
		checkLicense();
		
		//writable at runtime
		maxRecordsPerFile.setRunTimeEditable(true);
		schedulingVal.setRunTimeEditable(true);
		diskDir.setRunTimeEditable(true);
		workingDir.setRunTimeEditable(true);
		
	}

	/**
	 * Constant check, to verify the values of the properies.
	 */
	@Override
	public void check() throws SetPropertyValueException {

		super.check();

		// License state is read again here so the unlicensed overrides below use the current
		// value.
		checkLicense();

		// Without the license, the hidden in-memory limits are forced equal to their visible
		// counterparts, e.g. maxRecordsPerFile 5000 sets blockSize 5000, so the comparisons below
		// cannot fail on them; encoding falls back to token.
		if (isEnhancedDistributorLicenseAvailable == false) {
			encodingType.setValueAsString(ENCODING_TYPE_TOKEN);
			blockSize.setIntValue(maxRecordsPerFile.getIntValue());
			timeSlice.setIntValue(schedulingVal.getIntValue());
		}

		// Both profiles come from the same system and are used below without a null check, so both
		// must be registered.
		FtpDistributorProfile distributorProfile = getSystem().getProfile(FtpDistributorProfile.class);
		ASN1Profile asn1Profile =  getSystem().getProfile(ASN1Profile.class);
		// Rules for every FTP type other than Stand alone FTP, compared ignoring case.
		if (distributorProfile.ftpType.getValueAsString().compareToIgnoreCase(
				FTP_TYPE_STANDALONE_FTP) != 0) {			
			
			// e.g. blockSize 250 with maxRecordsPerFile 5000 passes and 6000 fails; 0 fails unless
			// maxRecordsPerFile is also 0.
			if (blockSize.getIntValue() > maxRecordsPerFile.getIntValue()) {
				throw new SetPropertyValueException(
						"Value for Max Records in memory should always be less than or equal to Max. Records in File.");
			} else if ((maxRecordsPerFile.getIntValue() > 0)
					&& (blockSize.getIntValue() == 0)) {
				throw new SetPropertyValueException(
						"Max Records in Memory cannot be zero if value for "
								+ "Max Records in File is specified.");
			}
			// Same pairing for time: timeSlice 30 with an interval of 600 passes, and timeSlice 0
			// is allowed only when the interval is 0.
			if (timeSlice.getIntValue() > schedulingVal.getIntValue()) {
				throw new SetPropertyValueException(
						"Value for Max time in memory should always be less than or equal to Max time for file.");
			} else if ((schedulingVal.getIntValue() > 0)
					&& (timeSlice.getIntValue() == 0)) {
				throw new SetPropertyValueException(
						"Max Time in Memory cannot be zero if value for Max Time for File is specified.");
			}
			// With interval and record limit both 0 and a blank schedule, no activation condition
			// would remain.
			if ((schedulingVal.getIntValue() == 0) && (maxRecordsPerFile.getIntValue() == 0) && 
					(distTimes.getValueAsString().trim().length() == 0)) {

				throw new SetPropertyValueException(
				"Atleast one of the Distributor activation condition should be specified : Distribution Interval, Distribution Schedule or Max Record Per File." + "");

			}			
			
			if (fileName.getValueAsString().length() == 0) {
				throw new SetPropertyValueException(
						"Output Filename Property is mandatory in case of FTP, SFTP and Disk Distribution."
								+ "");
			}
			// If encoding is requested to be in BER then validation is
			// set to True otherwise setting it to false
			if (encodingType.getValueAsString().equalsIgnoreCase(
					ENCODING_TYPE_BER)) {
				// BER output keeps ASN1Profile's assigned-file check active; token output turns it
				// off so ASN1Profile.check skips it.
				asn1Profile.setValidationRequired(true);
			} else {
				asn1Profile.setValidationRequired(false);
			}
		} 
		
		// Stand alone FTP needs only an interval or a schedule; the record limit does not count
		// here.
		if (distributorProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_STANDALONE_FTP) ==0){
			if ((schedulingVal.getIntValue() == 0)
					&& (distTimes.getValueAsString().trim().length() == 0)) {
				throw new SetPropertyValueException(
						"For Stand alone FTP either distribution Schedule or Max Time for File should be specified."
								+ "");
			}
			else{
				// Reached only when the condition above passes, so a passing Stand alone FTP check
				// always leaves ASN.1 validation off.
				asn1Profile.setValidationRequired(false);
			}
		}
		
		// The Disabled type is the disk-distribution case, so the keep directory must be set.
		if (distributorProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_NOT_REQUIRED) ==0){
			if (diskDir.getValueAsString().length() ==0){
				throw new SetPropertyValueException(
				"For Disk Distributor Keep Directory is a mandatory property.");
			}
		}	
		
		if(!(outputCharacteristics.getValueAsString().equals(NON_BLOCKED_OUTPUT))) {
		  // The pattern needs exactly two hex digits in either case: "0A" and "ff" pass, while
		  // "0", "G1" and "100" fail.
		  if ((fillerCharacter.getValueAsString().length() > 2) || (!isHexString(fillerCharacter.getValueAsString()))) {
			throw new SetPropertyValueException("Filler should be a hexadecimal value, range 00-FF.");
		   }
		} 
		
		boolean syntaxOK;

		// The syntax checks run for every FTP type, file name first; any exception from the
		// checker is reported as bad syntax instead of being passed on.
		DistributionCheckSyntax check= new DistributionCheckSyntax();
		if(fileName!=null){
			syntaxOK = false ;
			try {
				syntaxOK = check.checkFileName(fileName.getValueAsString());
				} catch (Exception e) {
				// a failing check counts as bad syntax
				syntaxOK = false;
			}
			if (syntaxOK){
				}else{
				throw new SetPropertyValueException("Desired file name criteria for distributed" +
							" files has bad syntax!");

			}
		}
		if(diskDir!=null){
			syntaxOK = false ;
			try {
				// Passes false here, versus true for the alternate remote directory in
				// AlternateFTPProfile.
				syntaxOK = check.checkDirName(diskDir.getValueAsString(), false);
				} catch (Exception e) {
				// a failing check counts as bad syntax
				syntaxOK = false;
			}
			if (!syntaxOK){
				throw new SetPropertyValueException("Keep Directory Property has bad syntax!");
			}
			}
		}
		
		/**
		 * Compiles fillerIdentifier on each call; matches() requires the whole string to fit, not
		 * just a prefix.
		 */
		private boolean isHexString(String aHex) {
			Pattern p = Pattern.compile(fillerIdentifier);
			Matcher m = p.matcher(aHex);
			
			return m.matches();
		}

	/**
	 * Constant CommonDistributorProfile.checkLicense, to check the enhanced
	 * distributor license and hide the properties that depend on it.
	 * 
	 */
	@Override
	public void checkLicense() {

		try {
			isEnhancedDistributorLicenseAvailable = Services.isLicensedItem(ENHANCED_DISTIBUTOR_LICENSE);
		} catch (ServiceNotAvailableException e) {
			isEnhancedDistributorLicenseAvailable = false;
		}
		
		// Hides the seven license-dependent properties when the license is absent and shows them
		// again once it is present.
		validateEachRequest.setHidden(!isEnhancedDistributorLicenseAvailable);
		indefiniteLengthEncoding.setHidden(!isEnhancedDistributorLicenseAvailable);

		outputCharacteristics.setHidden(!isEnhancedDistributorLicenseAvailable);
		blockCapacity.setHidden(!isEnhancedDistributorLicenseAvailable);
		fillerCharacter.setHidden(!isEnhancedDistributorLicenseAvailable);

		timeSlice.setHidden(!isEnhancedDistributorLicenseAvailable);
		blockSize.setHidden(!isEnhancedDistributorLicenseAvailable);
	}
}

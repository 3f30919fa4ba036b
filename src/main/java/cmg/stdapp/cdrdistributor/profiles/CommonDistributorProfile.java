/*
 * Configuration profile for the distributor's general settings: memory and file record limits,
 * time limits, the schedule, the output filename pattern, the index range, compression and local
 * directories. check() validates them against the ftpType of the system's FtpDistributorProfile.
 * For any type other than "Stand alone FTP" it enforces ordering and non-zero rules between the
 * memory and file limits, and it requires an activation trigger and a filename. For stand alone
 * FTP it needs a schedule or a file time, and for "Disabled" it needs a keep directory. Last,
 * DistributionCheckSyntax parses the filename and keep directory patterns, and any exception it
 * throws becomes a bad-syntax error.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.distribution.SchedulerTimesProperty;
import cmg.util.propertyvalidation.Validator;

public class CommonDistributorProfile extends ActivityProfile {

	private static final long serialVersionUID = 4994819316206582039L;
	private static final String FTP_TYPE_NOT_REQUIRED   = "Disabled";
	private static final String FTP_TYPE_STANDALONE_FTP = "Stand alone FTP";

	// Size of block
	public IntegerProperty blockSize = new IntegerProperty(this, 250, "", 0, 50000000);
	// Max IPDR/Block
	public IntegerProperty maxIpdrPerBlock = new IntegerProperty(this, 5000, "", 0, 50000000);

	// Max time in cache or Time slice
	public IntegerProperty timeSlice = new IntegerProperty(this, 30, "Seconds", 0, 86400);
	// Max file size in seconds
	public IntegerProperty schedulingVal = new IntegerProperty(this, 600, "seconds", 0, 86400);

    // Scheduleed times during the day for distribution
    public SchedulerTimesProperty distTimes = new SchedulerTimesProperty(this, "", false);

	// Filename xpression
	public StringProperty fileName = new StringProperty(this,
					"Index=99999;Fixed=_;Date=yyyyMMddHHmmss;Fixed=.txt", false, new Validator[0]);

	//Reset Index At Startup
	public BooleanProperty ResetIndexAtStart = new BooleanProperty(this, true);

	//Initial Index
	public IntegerProperty IndexStart = new IntegerProperty(this, 1, "", 1, 99999);

	// Final Index
	public IntegerProperty IndexEnd =  new IntegerProperty(this, 99999, "", 1, 99999);

	
	// Compress
	public ChoiceProperty compress	= new ChoiceProperty(this, "NONE", "NONE,ZIP,GZIP", false);

	//WorkingDir
	public StringProperty workingDir = new StringProperty(this, "$VAR/Distributor/working", true, new Validator[0]);

	//Disk Distributor Properties
	public StringProperty DiskDir = new StringProperty(this, "Fixed=$VAR/Distributor/keep/;Date=yyyyMMdd", false, new Validator[0]);

	//Create working and Keep Local directories if not present on Server
	public BooleanProperty createLocalDir = new BooleanProperty(this, true);

	public CommonDistributorProfile(BaseSystem aSystem) {
		super(aSystem);
		
		// These 4 properties are editable at run time
		maxIpdrPerBlock.setRunTimeEditable(true);
		schedulingVal.setRunTimeEditable(true);
		DiskDir.setRunTimeEditable(true);
		workingDir.setRunTimeEditable(true);
	}

	@Override
	public void check() throws SetPropertyValueException {
		
		super.check();

		FtpDistributorProfile ftpDistProfile = getSystem().getProfile(FtpDistributorProfile.class);

		// Case-insensitive comparison; every type except stand alone FTP gets the limit, trigger
		// and filename checks.
		if (ftpDistProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_STANDALONE_FTP) != 0)
		{
			if (blockSize.getIntValue().intValue() > maxIpdrPerBlock.getIntValue().intValue())
				throw new SetPropertyValueException("Value for Max Records in memory should always be less than " +
						"or equal to Max. Records in File.");

			// Example: maxIpdrPerBlock=5000 with blockSize=0 fails here, while both set to 0 pass
			// this check and the one above.
			if ((maxIpdrPerBlock.getIntValue().intValue() > 0) && (blockSize.getIntValue().intValue() == 0 ))
				throw new SetPropertyValueException("Max Records in Memory cannot be zero if value for Max Records" +
						" in File is specified.");

			if (timeSlice.getIntValue().intValue() > schedulingVal.getIntValue().intValue())
				throw new SetPropertyValueException("Value for Max time in memory should always be less than " +
						"or equal to Max time for file.");

			if ((schedulingVal.getIntValue().intValue() > 0 ) && (timeSlice.getIntValue().intValue() == 0))
				throw new SetPropertyValueException(
						"Max Time in Memory cannot be zero if value for Max Time for File is specified.");

			// A schedule of only whitespace counts as empty, so all three triggers unset fails
			// here.
			if ((schedulingVal.getIntValue().intValue() == 0) &&
					(maxIpdrPerBlock.getIntValue().intValue() == 0)
					&& (distTimes.getValueAsString().trim().length() == 0))
				throw new SetPropertyValueException(
						"Atleast one of the Distributor activation condition should be specified : " +
						"Distribution Interval, Distribution Schedule or Max Record Per File.");

			if (fileName.getValueAsString().length() == 0)
				throw new SetPropertyValueException(
					"Output Filename Property is mandatory in case of FTP, SFTP and Disk Distribution.");
		}

		// For stand alone FTP, maxIpdrPerBlock does not count as a trigger; only the file time or
		// the schedule does.
		if ((ftpDistProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_STANDALONE_FTP) == 0)
				&& (schedulingVal.getIntValue().intValue() == 0)
				&& (distTimes.getValueAsString().trim().length() == 0))
			throw new SetPropertyValueException(
					"For Stand alone FTP either distribution Schedule or Max Time for File should be specified.");

		// The keep directory is required only when ftpType equals "Disabled", ignoring case.
		if ((ftpDistProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_NOT_REQUIRED) == 0) &&
			(DiskDir.getValueAsString().length() == 0) )
			throw new SetPropertyValueException("For Disk Distributor Keep Directory is a mandatory property.");

	/*
	 * Checking the syntax of the property 'fileName'
	 */
		DistributionCheckSyntax obCalifornication = new DistributionCheckSyntax();

		 if (fileName != null)
		 {
			 boolean bFileName = false;
			 //check method : the input will be the filename.
			 try {
				// A fresh checker per check() call starts its Index count at zero; any exception
				// is swallowed and leaves bFileName false, giving the generic error.
				bFileName = obCalifornication.checkFileName(fileName.getValueAsString());
			} catch (Exception e) {
			}
			if (bFileName == false )
				 throw new SetPropertyValueException("Desired file name criteria for distributed files has bad syntax!");
		 }

	 /*
	 * Checking the syntax of the property 'DiskDir'
	 */
		 int nIndex = 0;
		 if(DiskDir != null)
		 {
		 	boolean bFileName = false;
			//check method without sending filename !
			try {
				// Exceptions are swallowed here too; an empty keep directory returns true and
				// passes.
				bFileName = obCalifornication.checkDirName(DiskDir.getValueAsString(), false);
			} catch (Exception e) {
			}
			if (bFileName == false )
				throw new SetPropertyValueException("Keep Directory Property has bad syntax!");
		 }
	}

}

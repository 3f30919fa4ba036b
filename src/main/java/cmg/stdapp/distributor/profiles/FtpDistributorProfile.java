/*
 * Defines the FTP-specific settings of a distributor profile as property fields and validates
 * them. ftpType chooses the transfer type, and most other fields are annotated as depending on it,
 * with Disabled as the listed value. checkLicense looks up a license item, stores the answer in
 * isEnhancedDistributorLicenseAvailable, and hides the two file-transfer retry fields when the
 * license is absent. check reads that flag, so its outcome depends on whether checkLicense ran
 * before it. The constructor marks mode and loginPassWord run-time editable; these are the two
 * values FTPDistributionProfileModifier saves, commits and rolls back.
 */
package cmg.stdapp.distributor.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.PasswordProperty;
import cmg.services.config.property.StringProperty;

/**
 * A profile with FtpDistributor specific parameters.
 */
public class FtpDistributorProfile extends ActivityProfile {
    private static final long serialVersionUID = -2771696609134716337L;
    /**
     * portNumber is bounded to 0 through 65535 and defaults to 21.
     */
    private static final int DEFAULT_PORT = 21;
    private static final int MAX_PORT = 65535;
    private static final int MIN_PORT = 0;
    public static final String FTP_TYPE_DISABLED = "Disabled";
    public static final String FTP_TYPE_FTP = "FTP";
    public static final String FTP_TYPE_SFTP = "SFTP";
    public static final String FTP_TYPE_STANDALONE = "Stand alone FTP";
    /**
     * Starts false, so until checkLicense runs, check treats the license as absent.
     */
    private boolean isEnhancedDistributorLicenseAvailable = false;

    /**
     * Constructor for this profile.
     * 
     * @param system
     *            the base system.
     */
    public FtpDistributorProfile(BaseSystem system) {
        super(system);
        // Field initializers run after super returns and before this body, so mode and
        // loginPassWord already exist here.
        mode.setRunTimeEditable(true);
        loginPassWord.setRunTimeEditable(true);
    }

    /**
     * The choice list is the four type names joined by commas, with Disabled as the default.
     */
    @DependeeInfo
    public ChoiceProperty ftpType = new ChoiceProperty(this, FTP_TYPE_DISABLED,
        FTP_TYPE_DISABLED + "," + FTP_TYPE_FTP + "," + FTP_TYPE_SFTP + "," + FTP_TYPE_STANDALONE, false);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public StringProperty host = new StringProperty(this, "", false);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty portNumber = new IntegerProperty(this, DEFAULT_PORT, "", MIN_PORT, MAX_PORT);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public StringProperty loginName = new StringProperty(this, "", false);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public PasswordProperty loginPassWord = new PasswordProperty(this, "", false);
    
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty retries = new IntegerProperty(this, 3, "", 0, 10);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty retryInterval = new IntegerProperty(this, 30, "seconds", 0, 600);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public BooleanProperty alternateFTP = new BooleanProperty(this, false);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public BooleanProperty mode = new BooleanProperty(this, true);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public StringProperty remoteDir = new StringProperty(this, "", false);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public BooleanProperty createRemoteDir = new BooleanProperty(this, false);
    
    /**
     * Carries no ftpType annotation, so unlike its neighbours it is not tied to the FTP type. Its
     * help text describes the Prefix=<value> and Suffix=<value> formats.
     */
    public StringProperty tempFileNameAppendValue = new StringProperty(this, "", false);
    
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty retriesForTransfer = new IntegerProperty(this, 3, "", 0, 10);

    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty retryIntervalForTransfer = new IntegerProperty(this, 30, "seconds", 0, 600);

    @Override
    public void check() throws SetPropertyValueException {
        super.check();
        // Without the license, the transfer retries are reset on every check to 5 attempts 60
        // seconds apart, overwriting whatever was entered. Both values lie within the fields'
        // ranges.
        if (!isEnhancedDistributorLicenseAvailable) {
            retriesForTransfer.setIntValue(5);
            retryIntervalForTransfer.setIntValue(60);
          
        }
        // The comparison ignores case, so any casing of Disabled skips the mandatory checks.
        // Otherwise the first empty field among host, port, login name, password and remote
        // directory throws, and the fields after it are not checked.
        if (ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_DISABLED) != 0) {
            if (host.getValueAsString().length() == 0) {
                throw new SetPropertyValueException("Host is mandatory if FTP is required.");
            }
            if (portNumber.getValueAsString().length() == 0) {
                throw new SetPropertyValueException("Port Number is mandatory if FTP is required."
                    + "Default value is 22");
            }
            if (loginName.getValue().length() == 0) {
                throw new SetPropertyValueException("Login Name is mandatory if FTP is required.");
            }
            if (loginPassWord.getValueAsString().length() == 0) {
                throw new SetPropertyValueException("Password for the Login Name is mandatory if FTP is required.");
            }
            if (remoteDir.getValue().length() == 0) {
                throw new SetPropertyValueException("Remote Server path for FTP of files is mandatory if FTP is required.");
            }
        }

        // The directory syntax check runs for every FTP type, including Disabled.
        DistributionCheckSyntax syntax = new DistributionCheckSyntax();
        if (remoteDir != null) {
            syntax.checkDirName(remoteDir.getValueAsString(), true);
        }
    }

    /**
     * Hides the file transfer retry settings unless the enhanced distributor
     * license is available.
     */
    @Override
    public void checkLicense() {

        try {
            // A ServiceNotAvailableException leaves the flag false, so the transfer retry fields
            // end up hidden and check resets them.
            isEnhancedDistributorLicenseAvailable = 
            	Services.isLicensedItem("CXC4010200/167");
        } catch (ServiceNotAvailableException e) {
            // Licensing service not available, so we assume no license
            isEnhancedDistributorLicenseAvailable = false;
            
        }
        // Hiding follows the same flag that check reads, so the hidden fields are exactly the ones
        // check overwrites.
        retriesForTransfer.setHidden(!isEnhancedDistributorLicenseAvailable);
        retryIntervalForTransfer.setHidden(!isEnhancedDistributorLicenseAvailable);
        
    }
}

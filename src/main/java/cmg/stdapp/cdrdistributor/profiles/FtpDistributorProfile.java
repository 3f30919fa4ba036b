package cmg.stdapp.cdrdistributor.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.PasswordProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * FtpDistributorProfile is used to hold the profile properties of the FTP
 * Distributor. These properties can be set by the user to customize the FTP Distributor
 * as per their own use-cases.
 */

public class FtpDistributorProfile extends ActivityProfile {

    private static final long serialVersionUID = -2771696609134716337L;
    /**
     * The port range 0 to 65535 is the full TCP range; 21 is the standard FTP control port.
     */
    private static final int DEFAULT_PORT = 21;
    private static final int MAX_PORT = 65535;
    private static final int MIN_PORT = 0;

    /**
     * Type of FTP transfer; "Disabled" turns FTP off.
     */
    @DependeeInfo
    public ChoiceProperty ftpType = new ChoiceProperty(this, "Disabled", "Disabled,FTP,SFTP,Stand alone FTP", false);
    /**
     * These constants must match the entries of the choice list above exactly, because the
     * DependentInfo annotations compare against FTP_TYPE_DISABLED.
     */
    public static final String FTP_TYPE_DISABLED = "Disabled";
    public static final String FTP_TYPE_FTP = "FTP";
    public static final String FTP_TYPE_SFTP = "SFTP";
    public static final String FTP_TYPE_STANDALONE = "Stand alone FTP";

    /**
     * Name of the FTP server/site
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public StringProperty host = new StringProperty(this, "", false, new Validator[0]);

    /**
     * The port on the FTP server to connect to.
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty portNumber = new IntegerProperty(this, DEFAULT_PORT, "",MIN_PORT, MAX_PORT);

    /**
     * Name of the account on the FTP site/server
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public StringProperty loginName = new StringProperty(this, "", false, new Validator[0]);

    /**
     * Password of the account on the FTP site/server
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public PasswordProperty loginPassWord = new PasswordProperty(this, "", false);

    /**
     * The FTP distributor shall retry this many number of times to connect to the FTP server.
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty retries = new IntegerProperty(this, 3, "", 0, 10);

    /**
     * The FTP distributor shall attempt to retry once in this many seconds.
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public IntegerProperty retryInterval = new IntegerProperty(this, 30,"seconds", 0, 600);
    
    /**
     * Flag to indicate if Alternate Host is required in case connection with Primary Host is lost.
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
	public BooleanProperty alternateFTP = new BooleanProperty(this, false);
    
    /**
     * The FTP mode on the FTP server.
     * The default value is Binary=true, Ascii = False
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public BooleanProperty mode = new BooleanProperty( this, true);
    
    /**
     * remoteDir contains the name of the directory in which
     * files are to be copied by the FTP distributor. This is the name of the
     * directory on the FTP server.
     */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public StringProperty remoteDir = new StringProperty(this, "", false, new Validator[0]);
    
    /**
	 * Flag to indicate if directory on remote server should be created if it do not exist on the server.
	 */
    @DependentInfo(dependee = "ftpType", enableOnMatch = false, values = { FTP_TYPE_DISABLED })
    public BooleanProperty createRemoteDir = new BooleanProperty(this,false);
    
    /**
     * Prefixes or suffixes the value with file names when ftping the file.
     * Example Prefix=PRE_
     * 	      Suffix=_SUFFIX
     *        Prefix=PRE_;Suffix=_SUF
     */
    public StringProperty tempFileNameAppendValue = new StringProperty(this, "", false, new Validator[0]);
        
    /**
     * Only mode and loginPassWord are made editable at run time. They are the two settings
     * FTPDistributionProfileModifier transfers under "Binary Mode" and "Password".
     */
    public FtpDistributorProfile(BaseSystem aBaseSystem)
    {
        super(aBaseSystem);
        mode.setRunTimeEditable(true);
        loginPassWord.setRunTimeEditable(true);
    }
    
    
    /**
     * Check if the file distributor is being provided with correct
     * configuration parameters.
     */
    @Override
    public void check() throws SetPropertyValueException {
        // The base checks run first, so their exceptions take precedence over the FTP-specific
        // ones below.
        super.check();
        // The comparison ignores case, so any spelling of "Disabled" skips the mandatory-field
        // checks.
        if(ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_DISABLED)!=0){
	        // An empty string counts as missing. The checks run in order, and only the first
	        // failure is reported.
	        if(host.getValueAsString().length()==0)
	        {
	        	throw new SetPropertyValueException("Host is mandatory if FTP is required.");
	        }
	        if(portNumber.getValueAsString().length()==0)
	        {
	        	throw new SetPropertyValueException("Port Number is mandatory if FTP is required.Default value is 22");
	        }
	        if(loginName.getValueAsString().length()==0)
	        {
	        	throw new SetPropertyValueException("Login Name is mandatory if FTP is required.");
	        }
	        if(loginPassWord.getValueAsString().length()==0)
	        {
	        	throw new SetPropertyValueException("Password for the Login Name is mandatory if FTP is required.");
	        }
	        if(remoteDir.getValueAsString().length()==0)
	        {
	        	throw new SetPropertyValueException("Remote Server path for FTP of files is mandatory if FTP is required.");
	        }
        }
        // The remote directory syntax is checked even when FTP is disabled, so an invalid value is
        // rejected in every mode.
        DistributionCheckSyntax distributionCheckSyntax = new DistributionCheckSyntax();
        if(remoteDir!=null) {
        	distributionCheckSyntax.checkDirName(remoteDir.getValueAsString(), true);
        }
    }

}

/*
 * Configuration profile that holds the alternate FTP host, port, login name, password and remote
 * directory as properties, and validates them in check(). Validation reads the
 * FtpDistributorProfile of the same system. The five values are required only when its
 * alternateFTP flag is on and its ftpType is not "Not Required" (compared case-insensitively).
 * They are tested in declaration order, so only the first empty one is reported. The remote
 * directory's syntax is then checked whether or not alternate FTP is on.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;

public class AlternateFTPProfile extends ActivityProfile {

	private static final long serialVersionUID = 473076976305175483L;
	
	private static final int		DEFAULT_PORT			= 21;
	private static final int		MAX_PORT				= 65535;
	private static final int		MIN_PORT				= 0;
	private static final String	FTP_TYPE_NOT_REQUIRED	= "Not Required";

	public Property alternateHost = new Property(this, "", false);
	
	/**
	 * Created with a default of 21 and with the MIN_PORT and MAX_PORT constants, 0 and 65535, as
	 * its bounds.
	 */
	public Property alternateHostportNumber = new Property(this, DEFAULT_PORT, "", MIN_PORT, MAX_PORT);
	
	public Property alternateHostloginName = new Property(this, "", false);
	
	public Property alternateHostloginPassWord = new Property(this, "", false, true);

	public Property alternateHostremoteDir = new Property(this, "", false);
	
	public AlternateFTPProfile(BaseSystem aSystem)
	{
		super(aSystem);
		// Of the five properties, only the password is made editable at run time.
		alternateHostloginPassWord.setRunTimeEditable(true);
	}
	
	@Override
	public void check() throws SetPropertyValueException
	{
		// Base profile checks run first, so their errors come before the alternate-host rules.
		super.check();
		FtpDistributorProfile ftpDistProfile =
			getSystem().getProfile(FtpDistributorProfile.class);
		
		if (ftpDistProfile.alternateFTP.getBooleanValue()
			&& (ftpDistProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_NOT_REQUIRED) != 0))
		{
			if (this.alternateHost.getValueAsString().length() == 0)
			{
				throw new SetPropertyValueException("Alternate Host Name is mandatory if Alternate FTP is required.");
			}
			else if (this.alternateHostportNumber.getValueAsString().length() == 0)
			{
				throw new SetPropertyValueException(
					"Port Number is mandatory if Alternate FTP is required. Default value is 22");
			}
			else if (this.alternateHostloginName.getValueAsString().length() == 0)
			{
				throw new SetPropertyValueException("Login Name is mandatory if Alternate FTP is required.");
			}
			else if (this.alternateHostloginPassWord.getValueAsString().length() == 0)
			{
				throw new SetPropertyValueException(
					"Password for the Login Name is mandatory if Alternate FTP is required.");
			}
			else
				if (this.alternateHostremoteDir.getValueAsString().length() == 0)
				{
					throw new SetPropertyValueException(
						"Remote Server path for FTP of files is mandatory if Alternate FTP is required.");
				}
		}
		
		//Checking the remote server destination directory
		DistributionCheckSyntax distributionCheckSyntax = new DistributionCheckSyntax();
		// This runs even when alternate FTP is off; an empty directory value produces no tokens
		// and passes.
		if (alternateHostremoteDir != null)
		{
			// isRemote=true adds '$' to the characters that are rejected in Fixed and Separator
			// values.
			distributionCheckSyntax.checkDirName(alternateHostremoteDir.getValueAsString(), true);
		}
	}
}

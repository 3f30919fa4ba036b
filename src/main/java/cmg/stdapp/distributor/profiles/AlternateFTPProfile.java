/*
 * Holds the connection settings for an alternate FTP host: host, port, login name, password and
 * remote directory. check requires all five to be non-empty only when FtpDistributorProfile has
 * alternateFTP enabled and an FTP type other than Not Required. In that case it throws on the
 * first empty field, in declaration order. The remote directory's syntax is checked afterwards in
 * every case. Only the password is marked editable at runtime.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.PasswordProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

public class AlternateFTPProfile extends ActivityProfile {

	/**
	 * Just generated serialVersionUID.
	 */
	private static final long serialVersionUID = 473076976305175483L;
	/**
	 * Port limits: default 21, allowed 0 through 65535.
	 */
	private static final int DEFAULT_PORT = 21;
	private static final int MAX_PORT = 65535;
	private static final int MIN_PORT = 0;
	/**
	 * Compared ignoring case against FtpDistributorProfile.ftpType; on a match the mandatory-field
	 * rules below are skipped.
	 */
	private static final String FTP_TYPE_NOT_REQUIRED = "Not Required";

	public StringProperty alternateHost = new StringProperty(this, "", false,
			new Validator[] {});

	public IntegerProperty alternateHostportNumber = new IntegerProperty(this,
			DEFAULT_PORT, "", MIN_PORT, MAX_PORT);

	public StringProperty alternateHostloginName = new StringProperty(this, "",false,
			new Validator[] {});

	public PasswordProperty alternateHostloginPassWord = new PasswordProperty(
			this, "",false);

	public StringProperty alternateHostremoteDir = new StringProperty(this, "", false,
	new Validator[] {});

	public AlternateFTPProfile(BaseSystem base) {
		super(base);
		alternateHostloginPassWord.setRunTimeEditable(true);				
	}

	@Override
	public void check() throws SetPropertyValueException {
		super.check();
		// The profile is looked up on the same system and used without a null check, so it must be
		// registered there.
		FtpDistributorProfile distributorProfile = (getSystem()
				.getProfile(FtpDistributorProfile.class));		
		
		// compareToIgnoreCase returning 0 means equal ignoring case, so the block runs for any
		// other FTP type, e.g. "SFTP" but not "not required".
		if (distributorProfile.alternateFTP.getValue() && distributorProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_NOT_REQUIRED)!=0){

			if (alternateHost.getValueAsString().length() == 0) {
				throw new SetPropertyValueException(
						"Alternate Host Name is mandatory if Alternate FTP is required.");
		  	}
			if (alternateHostportNumber.getValueAsString().length() == 0) {
				throw new SetPropertyValueException(
						"Port Number is mandatory if Alternate FTP is required. "+
						"Default value is 22");
			}
			if (alternateHostloginName.getValueAsString().length() == 0) {
				throw new SetPropertyValueException(
						"Login Name is mandatory if Alternate FTP is required.");
			}
			if (alternateHostloginPassWord.getValueAsString().length() == 0) {
				throw new SetPropertyValueException(
						"Password for the Login Name is mandatory if Alternate FTP is required.");
			}
			if (alternateHostremoteDir.getValueAsString().length() == 0) {
				throw new SetPropertyValueException(
						"Remote Server path for FTP of files is mandatory if Alternate FTP is required.");
			}
		}
		
		// Runs whether or not alternate FTP is enabled; it passes true, where the keep-directory
		// check in CommonDistributorProfile passes false.
		DistributionCheckSyntax check= new DistributionCheckSyntax();
		if(alternateHostremoteDir!=null){
			check.checkDirName(alternateHostremoteDir.getValueAsString(), true);
		}
	}
}

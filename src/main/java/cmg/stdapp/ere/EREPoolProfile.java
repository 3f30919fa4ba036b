/*
 * Holds the pool-wide rating settings (working directory, manager file name, remote manager
 * switch, web port and a user/password table) and takes them over from an EreLibProfile activity
 * profile. needsMigrate returns true only for an EreLibProfile whose isMigrated flag is false and
 * whose five values differ from this profile in any way. migrateActivity then copies all five
 * values across.
 */
package cmg.stdapp.ere;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.PoolProfile;
import cmg.services.config.Property;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.SetPropertyValueException;

import java.util.Arrays;

public class EREPoolProfile extends PoolProfile {

	private static final long serialVersionUID = 4557509569845913552L;
	static final int DEFAULTPORT = 9000;
	static final int MINPORT = 0;
	static final int MAXPORT = 65000;
	
	static final int USERNAMESIZE = 70;
	static final int PASSWORDSIZE = 120;
	static final int ROWS = 5;
	static final int COLS = 2;
	
	public final RelativeFileNameProperty workingdirectory = new RelativeFileNameProperty(this, "$ETC/ere/");
	
	public final Property managerfile = new Property(this,"RatingManager.xml", true);
	
	public final Property manageInterface = new Property(this, false);
	
	/**
	 * The port property is built from DEFAULTPORT together with the MINPORT and MAXPORT limits
	 * declared above.
	 */
	public final Property webPort = new Property(this, DEFAULTPORT , "", MINPORT, MAXPORT);
	
	private final int[] sizes = {USERNAMESIZE, PASSWORDSIZE};
	private final boolean[] passwords = {false, true};
	private static final String[] headings = { "User name", "Password"};
	/**
	 * Instance fields initialize in textual order, so sizes and passwords must stay declared above
	 * this line; if they came later they would still be null here. Column 0 holds the user name
	 * and column 1 the password, which is why passwords is {false, true}.
	 */
	public final Property userList = new Property(this,  ROWS, COLS, headings, sizes, passwords);
	

	public EREPoolProfile(BaseSystem theOwner) {
		super(theOwner);
	}

	@Override
	public void migrateActivity(ActivityProfile theProfile) {
		if(theProfile instanceof EreLibProfile){
			EreLibProfile libProfile = (EreLibProfile)theProfile;
			// If any setter throws, the values not yet copied are skipped, the ones already copied
			// stay set, and the exception is only printed.
			try {
				this.workingdirectory.setValueAsString(libProfile.workingdirectory.getValueAsString());
				this.managerfile.setValueAsString(libProfile.managerfile.getValueAsString());
				this.manageInterface.setBooleanValue(libProfile.manageInterface.getBooleanValue());
				this.webPort.setIntValue(libProfile.webPort.getIntValue());
				this.userList.setMatrixValue(libProfile.userList.getMatrixValue());
			} catch (SetPropertyValueException e) {
				
				e.printStackTrace();
			}
			
		}
		
	}

	@Override
	public boolean needsMigrate(ActivityProfile theProfile) {
		boolean ret = false;
		if(theProfile instanceof EreLibProfile){
			EreLibProfile libProfile = (EreLibProfile)theProfile;
			// A profile already flagged as migrated never counts as needing migration, even when
			// its values differ.
			if(libProfile.isMigrated.getBooleanValue()){
				ret = false;
			}else{
			// Arrays.deepEquals compares the nested user rows cell by cell, so any changed name or
			// password triggers a migration.
			ret = !libProfile.workingdirectory.getValueAsString().equals(this.workingdirectory.getValueAsString())
				||
				!libProfile.managerfile.getValueAsString().equals(this.managerfile.getValueAsString())
				||
				libProfile.manageInterface.getBooleanValue() != this.manageInterface.getBooleanValue()
				||
				libProfile.webPort.getIntValue() != this.webPort.getIntValue()
				||
				!Arrays.deepEquals(libProfile.userList.getMatrixValue(), this.userList.getMatrixValue());
			}
		}

		return ret;
	}
}

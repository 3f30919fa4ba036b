/*
 * Activity profile holding the same five settings as EREPoolProfile, plus an isMigrated flag that
 * EREPoolProfile.needsMigrate reads. The constructor hides every one of these properties, so none
 * is shown for editing on the activity.
 */
package cmg.stdapp.ere;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.RelativeFileNameProperty;

public class EreLibProfile extends ActivityProfile {
	
	private static final long serialVersionUID = -4796692578782707036L;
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
	
	public final Property webPort = new Property(this, DEFAULTPORT , "", MINPORT, MAXPORT);
	
	/**
	 * These arrays must stay above userList, because instance fields initialize in declaration
	 * order.
	 */
	private final int[] sizes = {USERNAMESIZE, PASSWORDSIZE};
	private final boolean[] passwords = {false, true};
	private static final String[] headings = { "User name", "Password"};
	public final Property userList = new Property(this,  ROWS, COLS, headings, sizes, passwords);
	
	/**
	 * Built with true and, unlike the other properties, not final; needsMigrate skips migration
	 * whenever this flag is true.
	 */
	public Property isMigrated = new Property(this , true);
	
	public EreLibProfile(BaseSystem theOwner) {
		super(theOwner);
		workingdirectory.setHidden(true);
		managerfile.setHidden(true);
		manageInterface.setHidden(true);
		webPort.setHidden(true);
		userList.setHidden(true);
		isMigrated.setHidden(true);
	}
}

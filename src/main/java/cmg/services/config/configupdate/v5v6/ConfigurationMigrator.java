package cmg.services.config.configupdate.v5v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * This Configuration migrator resets the build number stored in the
 * OVERALL_PROPERTIES group to 0.
 *
 */
public class ConfigurationMigrator extends AbstractJobMigration {
	/**
	 * Constructor that tells the migrator from which item it is migrating.
	 * 
	 */
	public ConfigurationMigrator() {
		super("CXC_172_3982_P1A");
	}
	/**
	 * This method resets the build number of the Config.ini file to 0
	 * 
	 * @param iniFile
	 *            - The Config.ini resource file as a parsed IniFile
	 * @return always true, since the Config file is always changed
	 */
	@Override
	public boolean migrateConfig(IniFile iniFile)
	{
		// Deleting first ensures the old value is dropped before the build number is set to 0.
		iniFile.deleteValue("OVERALL_PROPERTIES", "buildnumber");
		iniFile.setValue("OVERALL_PROPERTIES", "buildnumber", "0");
		
		return true;
	}

}

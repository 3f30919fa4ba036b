/*
 * Gives the section named after the running component default server trigger settings, a sampling
 * interval of 1000 and a window size of 60, but only for keys that are missing, saving each value
 * as it is set.
 */
package cmg.services.config.configupdate.v5v5.b693;

import cmg.services.Services;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration {

	public ConfigurationMigrator() {
		super("CXC_132_9680_R5C20", 693);
	}

	@Override
	public boolean migrateConfig(IniFile iniFile) {
		boolean migrated = false;
 		String[] sections = iniFile.getSubjects();
 		String driver = Services.getComponentName();
		//Check for server target
		for (String subject : sections){
			// The section name is compared to the component name ignoring case, so a section
			// "Server" matches a component named "SERVER".
			if (subject.equalsIgnoreCase(driver)){
				//Set server trigger resource defaults if needed
				if (iniFile.getValue(subject,"ServerTriggerProfile.samplingInterval") == null){
					iniFile.setAndSaveValue(subject,"ServerTriggerProfile.samplingInterval", "1000");
				}
				if (iniFile.getValue(subject, "ServerTriggerProfile.windowSize") == null){
					iniFile.setAndSaveValue(subject,"ServerTriggerProfile.windowSize", "60");
				}
				// A change is reported for every matching section, even one whose two keys were
				// both already present.
				migrated = true;
			}
		}
		return migrated;
	}
}

/*
 * For each "Diameter B-E" job without DiameterProfile.defaultCommandCode, replaces the boolean
 * DiameterSessionProfile.dccEnabled with a command code setting, and returns true if any job was
 * converted.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class DiameterBEDCCEnabledToDefaultCommandCode extends AbstractJobMigration {
	
	public DiameterBEDCCEnabledToDefaultCommandCode() {
		super("CXC_172_8170_R2B16", 930);
	}

	@Override
	public boolean migrateConfig(IniFile param) {
		String diameterBEType 					= "Diameter B-E";
		boolean ret 							= false;
		String[] subjects 						= param.getSubjects();
		for(String subject : subjects) {
			String type = param.getValue(subject, "type");
			if(type != null && type.equals(diameterBEType) && param.getValue(subject, "DiameterProfile.defaultCommandCode") == null) {
				String commandCodeValue = "271";
				try {
					// parseBoolean accepts only "true" in any letter case, so dccEnabled=TRUE
					// gives "272", while "false", "yes" or a missing key keep "271".
					boolean oldSettingValue = Boolean.parseBoolean(param.getValue(subject,  "DiameterSessionProfile.dccEnabled"));
					if(oldSettingValue)  {
						commandCodeValue = "272";
					}
				}
				catch(Exception e) {
					// No problem, commandCodeValue keeps its default "271"
				}
				String oldProperty = "DiameterSessionProfile.dccEnabled";
				String newProperty = "DiameterProfile.defaultCommandCode";
				// The guard on defaultCommandCode makes this run at most once per job; a job that
				// already holds that key keeps its dccEnabled entry.
				param.deleteValue(subject, oldProperty);
				param.setAndSaveValue(subject, newProperty, commandCodeValue);
				ret = true;
			}
		}
		return ret;
	}

}

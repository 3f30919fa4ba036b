/*
 * Gives every "Diameter F-E" job that has no DiameterSessionProfile.responseTimeout the value "5",
 * leaves existing values alone, and returns true if any job was filled in.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class DiameterFEResponseTimeoutMigrator extends AbstractJobMigration {

	public DiameterFEResponseTimeoutMigrator() {
		super("CXC_172_8170_R1A306");
	}

	@Override
	public boolean migrateConfig(IniFile param) {
		String[] subjects = param.getSubjects();
		boolean ret = false;
		for(String subject : subjects) {
			String type = param.getValue(subject, "type");
			// Jobs still typed "Diameter Charging F-E" do not match this check.
			if(type != null && type.equals("Diameter F-E") && param.getValue(subject, "DiameterSessionProfile.responseTimeout") == null) {
					param.setValue(subject, "DiameterSessionProfile.responseTimeout", "5");
					ret = true;
			}
		}
		return ret;
	}

}

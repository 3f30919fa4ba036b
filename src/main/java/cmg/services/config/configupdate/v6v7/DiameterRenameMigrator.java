/*
 * Renames job types "Diameter Charging F-E" to "Diameter F-E" and "Diameter Charging B-E" to
 * "Diameter B-E", leaving every other key untouched; returns true if any job was renamed.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class DiameterRenameMigrator extends AbstractJobMigration {

	public DiameterRenameMigrator() {
		super("CXC_172_8170_R1A280", 553);
	}

	@Override
	public boolean migrateConfig(IniFile param) {
		String[] subjects = param.getSubjects();
		boolean ret = false;
		for(String subject : subjects) {
			String type = param.getValue(subject, "type");
			if(type != null && type.equals("Diameter Charging F-E")) {
				// Migrators that test for "Diameter F-E" or "Diameter B-E" only match these jobs
				// after this rename.
				param.deleteValue(subject, "type");
				param.setAndSaveValue(subject, "type", "Diameter F-E");
				ret = true;
			} else if(type != null && type.equals("Diameter Charging B-E")) {
				param.deleteValue(subject, "type");
				param.setAndSaveValue(subject, "type", "Diameter B-E");
				ret = true;
			}
		}
		return ret;
	}

}

/*
 * Ensures the OVERALL_PROPERTIES section has config.revision and config.original_revision, setting
 * each missing one to "0"; other subjects are ignored and existing revisions are kept.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class RevisionHandlingMigrator extends AbstractJobMigration {

	public RevisionHandlingMigrator() {
		super("CXC_172_8170_R1B79", 704);
	}

	@Override
	public boolean migrateConfig(IniFile iniFile) {
		boolean ret = false;
		String[] subjects = iniFile.getSubjects();
		for(String subject : subjects) {
			if("OVERALL_PROPERTIES".equals(subject)) {
				if(iniFile.getValue(subject, "config.revision") == null) {
					iniFile.setAndSaveValue(subject, "config.revision", "0");
					ret = true;
				}
				// This is checked separately from config.revision, so a file with only one key
				// gets just the other one added.
				if(iniFile.getValue(subject, "config.original_revision") == null) {
					iniFile.setAndSaveValue(subject, "config.original_revision", "0");
					ret = true;
				}
			}
		}
		return ret;
	}
}

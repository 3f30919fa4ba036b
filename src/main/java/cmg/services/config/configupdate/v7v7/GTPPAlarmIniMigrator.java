/*
 * Ensures the AlarmConfiguration section defines the system alarm ids 13310, 14021, 14020 and
 * 13315, each with a fixed value string. The four ids go through the same steps in a fixed order.
 * A free id, for which findVariableLines returns -1, is simply written. An id that is already
 * present is deleted, rewritten with the system value and reported in a SEVERE log entry. The
 * result is true whenever the section exists, because both branches for every id set it.
 */
package cmg.services.config.configupdate.v7v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * Migrates AlarmConfig.ini files <br>
 * Adds the system alarm ids 13310, 14021, 14020 and 13315 under the AlarmConfiguration entries in the AlarmConfig.ini file,
 * overwriting any local alarm already using these ids.<br>
 */
public class GTPPAlarmIniMigrator extends AbstractJobMigration {

	public GTPPAlarmIniMigrator() {
		super("CXC_172_8170_R3E38", 3766);
	}

	@Override
	public boolean migrateConfig(IniFile iniFile) {
		// Stays false only when the file has no subject named AlarmConfiguration.
		boolean isChanged = false;

		String[] subjects = iniFile.getSubjects();

		for (String subject : subjects) {
			// Only this section is touched. The literal section name passed to the IniFile calls
			// below always equals subject here, since this check guards them.
			if (subject.equals("AlarmConfiguration")) {
				if (iniFile.findVariableLines("AlarmConfiguration", "13310") == -1) {
					iniFile
							.setAndSaveValue(
									"AlarmConfiguration",
									"13310",
									"13310,13310,3,1,1,102,402,|~13311,13310,3,2,1,102,402,|");
					isChanged = true;

				} else {
					// Deleting and then writing replaces a local alarm definition that already
					// used this id, so the system value takes precedence over the local
					// configuration.
					iniFile.deleteValue(subject, "13310");
					iniFile
							.setAndSaveValue(
									"AlarmConfiguration",
									"13310",
									"13310,13310,3,1,1,102,402,|~13311,13310,3,2,1,102,402,|");
					// A new buffer for each id keeps every SEVERE message limited to the id that
					// was just overwritten.
					StringBuffer warning = new StringBuffer();
					warning
							.append("Error occured while migrating AlarmConfig.ini file. ");
					warning
							.append("The Alarm id 13310 is already reserved by local Alarm.");
					warning
							.append(" Alarm id 13310 is overwritten to define system alarm. Please do the needful.");
					myLogger
							.log(java.util.logging.Level.SEVERE, warning
									.toString());
					isChanged = true;

				}

				// Same add-or-overwrite handling as for 13310, with a single-entry value string.
				if (iniFile.findVariableLines("AlarmConfiguration", "14021") == -1) {
					iniFile.setAndSaveValue("AlarmConfiguration", "14021",
							"14021,14021,1,1,1,212,610,|");
					isChanged = true;

				} else {
					iniFile.deleteValue(subject, "14021");
					iniFile.setAndSaveValue("AlarmConfiguration", "14021",
							"14021,14021,1,1,1,212,610,|");
					StringBuffer warning = new StringBuffer();
					warning
							.append("Error occured while migrating AlarmConfig.ini file. ");
					warning
							.append("The Alarm id 14021 is already reserved by local Alarm.");
					warning
							.append(" Alarm id 14021 is overwritten to define system alarm. Please do the needful.");
					myLogger
							.log(java.util.logging.Level.SEVERE, warning
									.toString());
					isChanged = true;

				}

				// Same handling for 14020. Each id is checked on its own, so a conflict on one id
				// does not stop the remaining ids from being written.
				if (iniFile.findVariableLines("AlarmConfiguration", "14020") == -1) {
					iniFile.setAndSaveValue("AlarmConfiguration", "14020",
							"14020,14020,3,1,2,212,610,|");
					isChanged = true;


				} else {
					iniFile.deleteValue(subject, "14020");
					iniFile.setAndSaveValue("AlarmConfiguration", "14020",
							"14020,14020,3,1,2,212,610,|");
					StringBuffer warning = new StringBuffer();
					warning
							.append("Error occured while migrating AlarmConfig.ini file. ");
					warning
							.append("The Alarm id 14020 is already reserved by local Alarm.");
					warning
							.append(" Alarm id 14020 is overwritten to define system alarm. Please do the needful.");
					myLogger
							.log(java.util.logging.Level.SEVERE, warning
									.toString());
					isChanged = true;

				}

				// Last id; whichever branch runs, isChanged is already true by this point.
				if (iniFile.findVariableLines("AlarmConfiguration", "13315") == -1) {
					iniFile.setAndSaveValue("AlarmConfiguration", "13315",
							"13315,13315,3,1,1,102,402,|");				
					isChanged = true;

				} else {
					iniFile.deleteValue(subject, "13315");
					iniFile.setAndSaveValue("AlarmConfiguration", "13315",
							"13315,13315,3,1,1,102,402,|");
					StringBuffer warning = new StringBuffer();
					warning
							.append("Error occured while migrating AlarmConfig.ini file. ");
					warning
							.append("The Alarm id 13315 is already reserved by local Alarm.");
					warning
							.append(" Alarm id 13315 is overwritten to define system alarm. Please do the needful.");
					myLogger
							.log(java.util.logging.Level.SEVERE, warning
									.toString());
					isChanged = true;

				}
			}
		}
		return isChanged;
	}

}

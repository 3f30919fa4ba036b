/*
 * Ensures the AlarmConfiguration section defines the system alarm ids 31010, 31012 and 31014, each
 * with a fixed value string. Each id is handled the same way. When findVariableLines reports the
 * id as absent, the value is written directly. Otherwise the existing entry is deleted, the value
 * is rewritten and a SEVERE message is logged. The return value shows whether all three ids were
 * free.
 */
package cmg.services.config.configupdate.v7v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * Migrates the AlarmConfig.ini file to add the system alarm ids 31010, 31012 and 31014
 * to the AlarmConfiguration section, overwriting any local alarm already using these ids.
 */
public class AlarmIniMigrator extends AbstractJobMigration {

	/**
	 * Holds the overwrite warning. Each branch that overwrites an id assigns a new buffer before
	 * appending, so text from an earlier id is never carried over.
	 */
	StringBuffer error;

	public AlarmIniMigrator() {
		super("CXC_172_8170_R3D86", 3613);
	}

	@Override
	public boolean migrateConfig(IniFile iniFile) {
		// Starts true, so the method returns true when there is no AlarmConfiguration subject or
		// when every id was added fresh. Any overwrite below sets it to false.
		boolean isChanged = true;
		String[] subjects = iniFile.getSubjects();

		for (String subject : subjects) {
			if (subject.equals("AlarmConfiguration")) {
				// A result of -1 from findVariableLines is taken to mean the key is not present in
				// the section.
				if(iniFile.findVariableLines("AlarmConfiguration",
						"31010") == -1) {
				iniFile.setAndSaveValue("AlarmConfiguration", "31010",
						"31010,31010,4,1,2,212,602,");
				}else {
					error = new StringBuffer();
					// The local definition under this id is removed before the system value is
					// written in its place.
					iniFile.deleteValue(subject, "31010");
					iniFile.setAndSaveValue("AlarmConfiguration", "31010",
							"31010,31010,4,1,2,212,602,");
					error.append("Error occured while migrating AlarmConfig.ini file. ");
					error.append("The Alarm id 31010 is already reserved by local Alarm.");
					error.append(" Alarm id 31010 is overwritten to define system alarm. Please do the needful.");				
					myLogger.log(java.util.logging.Level.SEVERE, error
							.toString());
					isChanged = false;
			}

				if(iniFile.findVariableLines("AlarmConfiguration",
						"31012") == -1) {
				iniFile.setAndSaveValue("AlarmConfiguration", "31012",
						"31012,31012,1,1,2,212,602,|~31013,31012,1,2,2,212,602,");				
				}else {
					error = new StringBuffer();
					iniFile.deleteValue(subject, "31012");
					iniFile.setAndSaveValue("AlarmConfiguration", "31012",
							"31012,31012,1,1,2,212,602,|~31013,31012,1,2,2,212,602,");
					error.append("Error occured while migrating AlarmConfig.ini file. ");
					error.append("The Alarm id 31012 is already reserved by local Alarm.");
					error.append(" Alarm id 31012 is overwritten to define system alarm. Please do the needful.");				
					myLogger.log(java.util.logging.Level.SEVERE, error
							.toString());
					isChanged = false;

			}
				
				if(iniFile.findVariableLines("AlarmConfiguration",
						"31014") == -1) {
				iniFile.setAndSaveValue("AlarmConfiguration", "31014",
						"31014,31014,4,1,1,102,603,|~31015,31014,4,2,1,102,603,");				
					}else {
						error = new StringBuffer();
						iniFile.deleteValue(subject, "31014");
						iniFile.setAndSaveValue("AlarmConfiguration", "31014",
								"31014,31014,4,1,1,102,603,|~31015,31014,4,2,1,102,603,");
						error.append("Error occured while migrating AlarmConfig.ini file. ");
						error.append("The Alarm id 31014 is already reserved by local Alarm.");
						error.append(" Alarm id 31014 is overwritten to define system alarm. Please do the needful.");				
						myLogger.log(java.util.logging.Level.SEVERE, error
								.toString());
						isChanged = false;

					}
			}

		}

		return isChanged;

	}
}

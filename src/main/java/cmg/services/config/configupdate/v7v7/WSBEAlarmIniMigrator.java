/*
 * Writes three fixed entries, keyed 13302, 13370 and 30078, into the AlarmConfiguration subject of
 * the given ini, saving each one through setAndSaveValue. If a key already exists, its old value
 * is deleted and rewritten, and a SEVERE message naming that key is logged. The result is true
 * whenever an AlarmConfiguration subject is present.
 */
package cmg.services.config.configupdate.v7v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * 
 * Adds the three WSBE system alarms to the alarm configuration,
 * overwriting any local alarm that uses the same id.
 *
 */
public class WSBEAlarmIniMigrator extends AbstractJobMigration{
	/**
	 * A new buffer is created for each overwritten key, so this field holds only the most recently
	 * logged message.
	 */
	StringBuffer error;
	
	public WSBEAlarmIniMigrator() {
		super("CXC_172_8170_R3G74", 4147);
	}

	public boolean migrateConfig(IniFile ini) {
		boolean result = false;
		String[] subjects = ini.getSubjects();
		for(String subject:subjects){
			if(subject.equals("AlarmConfiguration")){ 
				// findVariableLines returns -1 when the key is absent, so the entry is simply
				// added without logging.
				if(ini.findVariableLines("AlarmConfiguration", "13302") == -1){
					ini.setAndSaveValue("AlarmConfiguration","13302","13302,13302,3,1,1,102,401,|~13303,13302,3,2,1,102,401,");
					result = true;
				} else {
					error = new StringBuffer();
					// Deletion uses the loop variable, which equals AlarmConfiguration inside this
					// branch, so it targets the same subject as the write that follows.
					ini.deleteValue(subject,"13302");
					ini.setAndSaveValue("AlarmConfiguration", "13302", "13302,13302,3,1,1,102,401,|~13303,13302,3,2,1,102,401,");
					error.append("Error occured while migrating AlarmConfig.ini file. ");
					error.append("The Alarm id 13302 is already reserved by local Alarm.");
					error.append(" Alarm id 13302 is overwritten to define system alarm. Please do the needful.");
					// The overwrite is logged as SEVERE, but it does not stop the migration, and
					// result is still set to true.
					myLogger.log(Level.SEVERE, error.toString());
					result = true;
				}
				
				// Same add-or-overwrite handling as for 13302, applied to key 13370.
				if(ini.findVariableLines("AlarmConfiguration", "13370") == -1){
					ini.setAndSaveValue("AlarmConfiguration", "13370", "13370,13370,3,1,1,102,401,|~13371,13370,3,2,1,102,401,");
					result = true;
				} else {
					error = new StringBuffer();
					ini.deleteValue(subject, "13370");
					ini.setAndSaveValue("AlarmConfiguration", "13370", "13370,13370,3,1,1,102,401,|~13371,13370,3,2,1,102,401,");
					error.append("Error occured while migrating AlarmConfig.ini file. ");
					error.append("The Alarm id 13370 is already reserved by local Alarm.");
					error.append(" Alarm id 13370 is overwritten to define system alarm. Please do the needful.");
					myLogger.log(Level.SEVERE, error.toString());
					result = true;
				}
				
				// Same add-or-overwrite handling, applied to key 30078.
				if(ini.findVariableLines("AlarmConfiguration", "30078") == -1){
					ini.setAndSaveValue("AlarmConfiguration", "30078", "30078,30078,4,1,1,212,610,|~30079,30078,4,2,1,212,610,");
					result = true;
				} else {
					error = new StringBuffer();
					ini.deleteValue(subject, "30078");
					ini.setAndSaveValue("AlarmConfiguration", "30078", "30078,30078,4,1,1,212,610,|~30079,30078,4,2,1,212,610,");
					error.append("Error occured while migrating AlarmConfig.ini file. ");
					error.append("The Alarm id 30078 is already reserved by local Alarm.");
					error.append(" Alarm id 30078 is overwritten to define system alarm. Please do the needful.");
					myLogger.log(Level.SEVERE, error.toString());
					result = true;
				}
				
				
				
			}
		}
		// Returns false only when no subject named AlarmConfiguration was found.
		return result;
	}
	
}

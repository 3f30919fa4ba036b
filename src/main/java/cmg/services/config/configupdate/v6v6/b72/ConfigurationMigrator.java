/*
 * Fills LookUpProfile.queryParameter for each job of type "Lookup" that lacks it, using the first
 * "|"-separated token of LookUpProfile.parameterList2. The parameterList2 key itself stays in
 * place, and the method returns true if any job received a value.
 */
package cmg.services.config.configupdate.v6v6.b72;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.StringTokenizer;
import java.util.logging.Level;

public class ConfigurationMigrator extends AbstractJobMigration {

    public ConfigurationMigrator() {
        super("CXC_172_3982_R1A", 72);
    }

    @Override
    public boolean migrateConfig(IniFile iniFile) {
        boolean iniFileWasUpdated = false;
        String[] jobs = iniFile.getSubjects();
        //get names of all jobs of type Lookup and set LookUpProfile.queryParameter
        if(myLogger.isLoggable(Level.FINER)) {
        	myLogger.finer("ConfigurationMigrator called upon  : This migrator migrates lookup activities.");
        }
        for (String job : jobs) {
        	String type = iniFile.getValue(job, "type");
            if (type != null && "Lookup".equals(type)) {
            	String oldParam = "LookUpProfile.parameterList2";
            	String newParam = "LookUpProfile.queryParameter";
            	// This lookup reads the new key, so a job that already has queryParameter keeps
            	// its value and repeated runs change nothing.
            	String oldValue = iniFile.getValue(job, newParam);
            	if(oldValue == null) {
            		// With a value of "a|b", this stores "a". If parameterList2 is missing or
            		// holds no token, the job is skipped.
            		String listValue = iniFile.getValue(job, oldParam);
            		if (listValue == null) {
            			continue;
            		}
            		// StringTokenizer skips empty tokens, so "|a|b" yields "a", while a value made
            		// only of "|" characters has no token and the job is skipped.
            		StringTokenizer tokenizer = new StringTokenizer(listValue, "|");
            		if (!tokenizer.hasMoreTokens()) {
            			continue;
            		}
            		iniFile.setValue(job, newParam, tokenizer.nextToken());
            		iniFileWasUpdated = true;
            	}
            }
        }
		return iniFileWasUpdated;
    }

}

package cmg.services.config.configupdate.v3v4;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Migrates Pommer activities to Formatter activities.
 *
 */

public class ConfigurationMigrator extends AbstractJobMigration
{
    /**
     * Migration applies only to configurations whose build version matches this string, as checked
     * by the base class.
     */
    public ConfigurationMigrator()
    {
    	// The String which must exist in the OVERALL_PROPERTIES buildversion field, to be vaild 
        super("CAA_901_1413_P1A");
    }
      
    /**
     * Note: This function is called on by the super class if the so-called
     * "pre-check" is ok. This means that the config file is known to be old
     * enough to need migration.
     * 
     * @see cmg.services.config.configupdate.AbstractJobMigration#migrateConfig(cmg.util.IniFile)
     */
    @Override
    public boolean migrateConfig(IniFile aConfig)
    {
    	
         // Set as soon as one Pommer activity is found. The result tells the caller whether
         // anything was rewritten.
         boolean changes = false;

        // Loop over all the subjects.
        String[] subjects = aConfig.getSubjects();
        for (int i = 0; i < subjects.length; i++)
        {
	            String typeOfActivity = aConfig.getValue(subjects[i], "type");
	            // Subjects without a "type" value are skipped. The match is exact and
	            // case-sensitive.
	            if (typeOfActivity != null && typeOfActivity.equals("Pommer")) 
	            {
	                // Here we have found a activity (at line subjects[i]) that is of 
	            	// the type we need to update
	            	changes = true;
	            	
	            	String propKey; //The property key
	            	String propVal; //The property Value
	            	
	            	// Assign a new type
	            	aConfig.deleteValue(subjects[i], "type");
	            	// The old value is deleted first, so the activity ends up with a single "type"
	            	// entry set to "Formatter".
	            	aConfig.setValue(subjects[i], "type", "Formatter");
	            	// Tell all about the change
	            	informChange(aConfig.fileName, subjects[i], "Changing the activity name from Pommer to Formatter");
	            	
	            	/*
	            	 * Change the activity profile by transfering the values of the old
	            	 * properties to the new properties.
	            	 * Again informChange gets called for each modification.
	            	 */
	            	 
	            	propKey = "PommerProfile.group";
	            	// Read the old value before it is removed below. If it is absent, whatever
	            	// getValue returned is copied unchanged.
	            	propVal = aConfig.getValue(subjects[i], propKey);            	
	            	
	            	propKey = "FormatterProfile.group";
	            	aConfig.setValue(subjects[i], propKey, propVal);
	            	informChange(aConfig.fileName, subjects[i], "Copying property=" + "PommerProfile.group" + " to new property=" + propKey);
	            	
	            	
	            	// Only the group key is removed here. The old priority and restartOnFailure
	            	// keys stay in place, and the v4v5 migrator deletes them from Formatter
	            	// activities.
	            	propKey = "PommerProfile.group";
	            	aConfig.deleteValue(subjects[i], propKey);
	            	informChange(aConfig.fileName, subjects[i], "Removing property=" + propKey);
	            	
	            	/*
	            	 * Add another property for the activity..
	            	 */
	            	 
	            	propKey = "PommerProfile.priority";
	            	// Same copy pattern as the group: read the Pommer key, then write it under the
	            	// Formatter key.
	            	propVal = aConfig.getValue(subjects[i], propKey);            	
	            	
	            	propKey = "FormatterProfile.priority";
	            	aConfig.setValue(subjects[i], propKey, propVal);
	            	
	            	// Give the info
	            	informChange(aConfig.fileName, subjects[i], "Copying property=" + "PommerProfile.priority" + " to new property=" + propKey);
	            	
	            	
	            	// ...and again	            	
	            	propKey = "PommerProfile.restartOnFailure";
	            	// Third copied property. Unlike the group, the source key is not deleted here.
	            	propVal = aConfig.getValue(subjects[i], propKey);            	
	            	
	            	propKey = "FormatterProfile.restartOnFailure";
	            	aConfig.setValue(subjects[i], propKey, propVal);
	            	
	            	// Give the info
	            	informChange(aConfig.fileName, subjects[i], "Copying property=" + "PommerProfile.restartOnFailure" + " to new property=" + propKey);
	            }
        }
        // False means no Pommer activity was found and the config was left untouched.
        return changes;

    }
}

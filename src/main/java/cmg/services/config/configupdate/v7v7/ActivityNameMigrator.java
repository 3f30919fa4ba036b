package cmg.services.config.configupdate.v7v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;
import cmg.util.NameValidator;

import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.Level;

/**
 * 
 * Migrates activity names which are not valid names to valid ones.
 * 
 *
 */
public class ActivityNameMigrator extends AbstractJobMigration {
	public ActivityNameMigrator() {
		super("CXC_172_8170_R3B11", 3462);
	}

	@Override
	public boolean migrateConfig(IniFile file) {
		boolean result = false;
		Hashtable activityNames = new Hashtable();
		String validName;
		String[] activityList = file.getSubjects();

		/**
		 * rename activity names which didn't previously obey the naming
		 * standard.
		 */
		int i = 0;
		// Index i follows the loop so the renamed name replaces the same slot in activityList, and
		// later outStream lookups go through the new subject names.
		for (String activity : activityList) {
			if (!NameValidator.isValidName(activity)) {
				// The candidate name is checked against activityList, which already holds names
				// renamed earlier in this loop, so two renames do not clash.
				validName = NameValidator.checkIfNameIsValid(NameValidator
						.getValidName(activity), activityList);
				activityNames.put(activity, validName);
				activityList[i] = validName;
				file.replaceSubject(activity, validName);
				result = true;
			}
			i++;
		}

		/**
		 * Update any actitities which had an out stream referring to a activity
		 * that have been renamed as part of this update.
		 */
		if (result) {
			// Only runs when something was renamed; outStream values equal to an old name are
			// mapped to its new name.
			for (String activity : activityList) {
				if ((file.getValue(activity, "outStream") != null)
						&& (activityNames.containsKey(file.getValue(activity,
								"outStream")))) {
					String newValue = (String) activityNames.get(file.getValue(
							activity, "outStream"));
					file.deleteValue(activity, "outStream");
					file.setAndSaveValue(activity, "outStream", newValue);
				}
			}
		}
		try {
			// The file is saved even when nothing changed; a save failure is only logged at FINE
			// and does not change the result.
			file.saveFile();
		} catch (IOException e) {
			if (myLogger.isLoggable(Level.FINE)) {
				myLogger.log(Level.FINE,
						"Error migrating names of activities in configuration.",
						e);
			}
		}
		return result;
	}
}

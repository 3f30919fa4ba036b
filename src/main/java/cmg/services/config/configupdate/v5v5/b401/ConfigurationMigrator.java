package cmg.services.config.configupdate.v5v5.b401;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * 
 * This migrator applies to CXC_132_9680_R3A 
 *
 */
public class ConfigurationMigrator extends AbstractJobMigration {
	/**
	 * Constructor that tells the migrator from which item it is migrating
	 * and the build status it has to reach in order to mark the migration as
	 * successful.
	 * 
	 */
	public ConfigurationMigrator() {
		super("CXC_132_9680_R3A", 367);
	}

	/**
	 * This method migrates the Lookup activities of the Config.ini file by
	 * adding a query parameter taken from the first entry of parameter list 2
	 * 
	 * @param iniFile
	 *            - The Config.ini resource file as a parsed IniFile
	 * @return true if the method resulted in changes being made to the Config
	 *         file, and false otherwise
	 */
	@Override
	public boolean migrateConfig(IniFile iniFile) {
		boolean migrated = false;
		String[] subject = iniFile.getSubjects();
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("ConfigurationMigrator called upon  : " + "This migrator migrates lookup activities."
					);
		for (String element : subject) {
			String type = iniFile.getValue(element, "type");
			if ((type != null) && "Lookup".equals(type)) {
				String sParameterList2 = "LookUpProfile.parameterList2";
				String sQueryParameterKey = "LookUpProfile.queryParameter";
				String sQueryParameterValue = iniFile.getValue(element, sQueryParameterKey);
				// Only Lookup activities without a query parameter are changed, so reruns leave
				// existing values alone.
				if (sQueryParameterValue == null) {
					String sParameterList2Value = iniFile.getValue(element, sParameterList2);
					StringTokenizer st = new StringTokenizer(sParameterList2Value == null ? "" : sParameterList2Value, "|");
					// Takes the text up to the first pipe of parameter list 2; a missing list or
					// one with no token leaves the activity unchanged.
					if (st.hasMoreTokens()) {
						iniFile.setValue(element, sQueryParameterKey, st.nextToken("|"));
						migrated = true;
					}

				}
			}
		}
		return migrated;
	}
}

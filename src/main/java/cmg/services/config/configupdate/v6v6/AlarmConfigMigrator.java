package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class AlarmConfigMigrator extends AbstractJobMigration {

    /**
     * Constructor that tells the migrator from which item it is migrating
     * and the build status it has to reach in order to mark the migration as
     * successful.
     */

    public AlarmConfigMigrator() {
        super("CXC_172_3982_R2A182", 165);
    }

    /**
     * This method removes obsolete alarm entries from the AlarmConfiguration
     * group of the Config.ini file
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
        for (String element : subject) {
            if (element.equals("AlarmConfiguration")) {
                // These alarm keys are removed whether present or not; the result is true whenever
                // the AlarmConfiguration section exists.
                iniFile.deleteValue(element, "10000");
                iniFile.deleteValue(element, "10010");
                iniFile.deleteValue(element, "10012");
                iniFile.deleteValue(element, "10014");
                iniFile.deleteValue(element, "10020");
                migrated = true;
            }
        }
        return migrated;
    }
}

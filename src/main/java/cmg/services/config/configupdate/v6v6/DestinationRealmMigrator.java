package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Identify if the default value for a multiple valued configuration property
 * for destination realm has a pipe, and if it does not add one.
 * 
 */
public class DestinationRealmMigrator extends AbstractJobMigration {

    /**
     * Constructor that tells the migrator from which item it is migrating
     * and the build status it has to reach in order to mark the migration as
     * successful.
     */

    public DestinationRealmMigrator() {
        super("CXC_172_3982_R2B01", 273);
    }

    /**
     * This method identifies if default value of destination realm of network
     * element has a pipe, and if it does not add one
     * 
     * @param iniFile
     *            - The Config.ini resource file as a parsed IniFile
     * @return true if the method resulted in changes being made to the Config
     *         file, and false otherwise
     */
    @Override
    public boolean migrateConfig(IniFile iniFile) {
        boolean isModified = false;
        String[] subjects = iniFile.getSubjects();
        for (String subject : subjects) {
            if ("Diameter Charging B-E".equals(iniFile.getValue(subject, "type"))) {
                String realm = iniFile.getValue(subject, "DiameterProfile.routingTableRealm");
                if ((realm != null) && (!"".equals(realm))) {
                    // Only a value with no pipe at all is rewritten.
                    if (!realm.contains("|")) {
                        // drop the last character and close the value with a pipe
                        realm = realm.substring(0, realm.length() - 1);
                        iniFile.setAndSaveValue(subject, "DiameterProfile.routingTableRealm", realm + "| }");
                        isModified = true;
                    }
                }
            }
        }
        return isModified;
    }
}

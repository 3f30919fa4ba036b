package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Sets the duplicate request detection parameters Cleanup Interval and Max
 * Request Age in the Diameter F-E and SCAP Diameter activities.
 * 
 */
public class DuplicateRequestDetectionMigrator extends AbstractJobMigration {

    /**
     * Constructor that tells the migrator from which item it is migrating
     * and the build status it has to reach in order to mark the migration as
     * successful.
     */

    public DuplicateRequestDetectionMigrator() {

        super("CXC_172_3982_R2A156", 100);
    }

    /**
     * This method adds the parameters Cleanup Interval and Max Request Age
     * with default values if not configured already, and resets too large
     * values of the SCAP Diameter activities to the defaults
     * 
     * @param iniFile
     *            - The Config.ini resource file as a parsed IniFile
     * @return true if any subject has a type, and false otherwise
     */
    @Override
    public boolean migrateConfig(IniFile iniFile) {
        boolean isModified = false;
        String[] subjects = iniFile.getSubjects();
        for (String subj : subjects) {
            String type = iniFile.getValue(subj, "type");
            if (type == null) {
                continue;
            }
            if ("Diameter Charging F-E".equals(type)) {
                // F-E values are only added when missing; existing values are kept even if large.
                if (iniFile.getValue(subj, "DiameterSessionProfile.cleanupInterval") == null) {
                    iniFile.setAndSaveValue(subj, "DiameterSessionProfile.cleanupInterval", "30");
                }
                if (iniFile.getValue(subj, "DiameterSessionProfile.maxRequestAge") == null) {
                    iniFile.setAndSaveValue(subj, "DiameterSessionProfile.maxRequestAge", "240");
                }
            }
            if ("SCAP Diameter".equals(type)) {
                if (iniFile.getValue(subj, "SCAPDiameterActivityProfile.cleanupInterval") == null) {
                    iniFile.setAndSaveValue(subj, "SCAPDiameterActivityProfile.cleanupInterval", "30");
                } else if (Long.parseLong(iniFile.getValue(subj, "SCAPDiameterActivityProfile.cleanupInterval")) > 120) {
                    // Cleanup intervals above 120 are reset to the default of 30.
                    iniFile.deleteValue(subj, "SCAPDiameterActivityProfile.cleanupInterval");
                    iniFile.setAndSaveValue(subj, "SCAPDiameterActivityProfile.cleanupInterval", "30");
                }
                if (iniFile.getValue(subj, "SCAPDiameterActivityProfile.maxRequestAge") == null) {
                    iniFile.setAndSaveValue(subj, "SCAPDiameterActivityProfile.maxRequestAge", "240");
                } else if (Long.parseLong(iniFile.getValue(subj, "SCAPDiameterActivityProfile.maxRequestAge")) > 1000000) {
                    // Max request ages above 1000000 are reset to the default of 240.
                    iniFile.deleteValue(subj, "SCAPDiameterActivityProfile.maxRequestAge");
                    iniFile.setAndSaveValue(subj, "SCAPDiameterActivityProfile.maxRequestAge", "240");
                }
            }
            // Set for every subject that has a type, whatever its type and whether anything
            // changed.
            isModified = true;
        }
        return isModified;
    }

}

/*
 * Renames the SCAPDiameterActivityProfile response-timeout key to sessionTimeout in every job of
 * type "SCAP Diameter", carrying the stored value across unchanged. Jobs without the old key are
 * skipped, and the result is true only if at least one job was rewritten.
 */
package cmg.services.config.configupdate.v6v6.b445;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration {

    public ConfigurationMigrator() {
        super("CXC_172_3982_R1D",445);
    }

    @Override
    public boolean migrateConfig(IniFile iniFile) {
        boolean iniFileWasUpdated = false;
        String[] jobs = iniFile.getSubjects();
        for (String job : jobs) {
        	String type = iniFile.getValue(job, "type");
            if (type != null && "SCAP Diameter".equals(type)) {
            	String oldValueParam = "SCAPDiameterActivityProfile.responsTimeout ";//Spaces are mandatory, do NOT remove!
            	String newValueParam = "SCAPDiameterActivityProfile.sessionTimeout ";//Spaces are mandatory, do NOT remove!
            	String oldValue = iniFile.getValue(job, oldValueParam);
            	if(oldValue != null) {
            		//Old param was found, update
            		iniFileWasUpdated = true;
            		// Because the old key is removed, a second run finds nothing to move and
            		// leaves the new key alone.
            		iniFile.deleteValue(job, oldValueParam);
            		iniFile.setAndSaveValue(job, newValueParam, oldValue);
            	}
            }
        }
		return iniFileWasUpdated;
    }
}

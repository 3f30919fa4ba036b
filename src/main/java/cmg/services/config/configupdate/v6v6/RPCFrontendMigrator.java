/*
 * Renames every section whose type is "Open Charging Interface F-E" to the type "RPC F-E". It then
 * hands two RPCFrontendProfile keys, requestTimeOut and userDefinedTable, to the inherited
 * deleteProperty. Sections with another type or no type are skipped, and the result is true once
 * at least one section matched.
 */
package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * This migration script renames the OpenChargingInterface to RPCFrontend and
 * deletes some obsolete properties.
 */
public class RPCFrontendMigrator extends AbstractJobMigration
{

    public RPCFrontendMigrator()
    {
        super("CXC_172_3982_R2A236",210);
    }

    public boolean migrateConfig(IniFile iniFile)
    {
        boolean configChanged = false;
        String[] subjects = iniFile.getSubjects();

        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("ConfigurationMigrator"
                    + " called upon "
                    + " : This migrator migrates Open Chargin Interface F-E to RPC F-E.");
        }

        for (String subject : subjects)
        {
            String type = iniFile.getValue(subject, "type");

            if (type != null)
            {
                if (type.equals("Open Charging Interface F-E"))
                {
                    // Set on the type match alone, so the result is true even when neither old
                    // property exists in the section.
                    configChanged = true;
                    // Rename type of Frontend.
                    iniFile.deleteValue(subject, "type");
                    iniFile.setValue(subject, "type", "RPC F-E");

                    // Delete old properties.
                    deleteProperty("RPCFrontendProfile.requestTimeOut",
                            iniFile, subject);
                    deleteProperty("RPCFrontendProfile.userDefinedTable",
                            iniFile, subject);
                }
            }
        }

        return configChanged;
    }
}

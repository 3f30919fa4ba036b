package cmg.services.config.configupdate.v6v6.b24;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration
{

    public ConfigurationMigrator()
    {
        super("CXC_172_3982_P2A19_D3", 24);
    }

    /**
     * Returns true only if at least one File Distributor section had its FTP type rewritten.
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        myLogger.finer("Attempting configuration migrator for the FileDistributor Ftp Distributor tab for: " + iniFile.fileName);

        String[] subjects = iniFile.getSubjects();

        boolean migrated = false;

        for (String subject : subjects)
        {
            String type = iniFile.getValue(subject, "type");

            if (type != null)
            {
                // Handle File Distributor.
                if (type.equals("File Distributor"))
                {
                    // A File Distributor section may lack this key; getValue returns null for a
                    // missing key, so equals is called on the constant and the section is skipped.
                    if ("Not Required".equals(iniFile.getValue(subject, "FtpDistributorProfile.ftpType")))
                    {
                        // Set only when a value actually changes, so a second run over an already
                        // migrated file reports no migration.
                        migrated = true;
                        //If type is set to "Not Required", set it to "Disabled".
                        iniFile.setValue(subject, "FtpDistributorProfile.ftpType", "Disabled");

                    }                    
                }
            }
        }

        if (migrated)
        {
            myLogger.finer(iniFile.fileName + " migrated");            
        }
        else
        {
            myLogger.finer(iniFile.fileName + " did not need migration");                        
        }

        return migrated;
    }

}

/*
 * Renames three activity type values in every section of the configuration file: Standard FTP
 * Distributor, HTTP front-end and HTTP back-end get their new type names. migrateConfig returns
 * true only when at least one section was rewritten.
 */
package cmg.services.config.configupdate.v5v5.b169;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration
{
    public ConfigurationMigrator()
    {
        super("CXC_132_9680_P1A", 169);
    }
    
    public boolean migrateConfig(IniFile iniFile)
    {
        boolean changed = false;
        String[] subjects = iniFile.getSubjects();
        
        for(String subject : subjects)
        {
            // Sections without a type key are skipped, and types other than the three listed are
            // left as they are.
            String type = iniFile.getValue(subject, "type");
            
            if(type != null)
            {
                if("Standard FTP Distributor".equals(type))
                {
                    changeProperty("type", "Stand-alone FTP Distributor", iniFile, subject);
                    changed = true;
                }
                else if("HTTP front-end".equals(type))
                {
                    changeProperty("type", "HTTP F-E", iniFile, subject);
                    changed = true;
                }
                else if("HTTP back-end".equals(type))
                {
                    changeProperty("type", "HTTP B-E", iniFile, subject);
                    changed = true;
                }
            }
        }
        
        return changed;
    }
}

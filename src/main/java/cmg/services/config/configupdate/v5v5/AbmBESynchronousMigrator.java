/*
 * Gives every "ABM B-E" activity the type "ABM Sync B-E" when its section has a value for either
 * AbmProfile.clients or AbmProfile.serverTable. Sections with neither key keep their type. The
 * result is true if at least one section was retyped.
 */
package cmg.services.config.configupdate.v5v5;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

public class AbmBESynchronousMigrator extends AbstractJobMigration
{
    public AbmBESynchronousMigrator()
    {
        super("CXC_132_9680_R4A", 411);
    }

    @Override
    public boolean migrateConfig(IniFile aConfig)
    {
        boolean migrationOccured = false;

        String[] subjects = aConfig.getSubjects();
        
                
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("ConfigurationMigrator called upon  : This migrator migrates ABM B-E activities.");
        }

        // Checks clients first and serverTable second; either one is enough, and a section with
        // both is still retyped once.
        for (String subject : subjects)
        {
            String typeVal = aConfig.getValue(subject, "type");

            if (typeVal != null &&  "ABM B-E".equals(typeVal))
            {
                // check if any synchronous backend services are set.
                if(aConfig.getValue(subject, "AbmProfile.clients")!=null) {
                    aConfig.setValue(subject, "type", "ABM Sync B-E");
                    migrationOccured = true;
                }
                else if(aConfig.getValue(subject, "AbmProfile.serverTable")!=null) {
                    aConfig.setValue(subject, "type", "ABM Sync B-E");
                    migrationOccured = true;
                }
            }
        }

        return migrationOccured;

    }
  
  }

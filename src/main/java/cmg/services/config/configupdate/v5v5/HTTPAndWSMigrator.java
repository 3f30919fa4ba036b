/*
 * For every "HTTP F-E" and "WS F-E" activity, fills in the connector keep-alive request limit and
 * thread limit with the defaults 200 and 100 when the key is absent. Values that are already
 * present are left alone. For example, a section with connectorMaxThreads=50 and no keep-alive key
 * gains 200 for keep-alive and keeps 50 for threads. The result is true whenever such an activity
 * exists, even if both keys were already set.
 */
package cmg.services.config.configupdate.v5v5;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

public class HTTPAndWSMigrator extends AbstractJobMigration
{
    public HTTPAndWSMigrator()
    {
        super("CXC_172_3982_R2A173", 158);
    }

    @Override
    public boolean migrateConfig(IniFile aConfig)
    {
        boolean migrationOccured = false;

        String[] subjects = aConfig.getSubjects();
                
        for (String subject : subjects)
        {
            String typeVal = aConfig.getValue(subject, "type");
            if(typeVal != null)
            {
                if ("HTTP F-E".equals(typeVal))
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Found a HTTP FE Activity attached in the Config which needs migration : " + subject);
                    }
                    
                    String property = "HttpServerProfile.connectorMaxKeepAliveRequests";
                    String defaultVal = "200";
                    // Only a missing key (a null value) triggers the default.
                    if(aConfig.getValue(subject, property) == null)
                    {
                        aConfig.setAndSaveValue(subject, property, defaultVal);
                    }
                    
                    property = "HttpServerProfile.connectorMaxThreads";
                    defaultVal ="100";
                    if(aConfig.getValue(subject, property) == null)
                    {
                        aConfig.setAndSaveValue(subject, property, defaultVal);
                    }
                    
                    // Set even when neither default was written.
                    migrationOccured = true;
                } else if ("WS F-E".equals(typeVal))
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Found a WS FE Activity attached in the Config which needs migration : " + subject);
                    }
                    
                    String property = "WebServicesMainProfile.connectorMaxKeepAliveRequests";
                    String defaultVal = "200";
                    if(aConfig.getValue(subject, property) == null )
                    {
                        aConfig.setAndSaveValue(subject, property, defaultVal);
                    }
                    
                    property = "WebServicesMainProfile.connectorMaxThreads";
                    defaultVal ="100";
                    if(aConfig.getValue(subject, property) == null)
                    {
                        aConfig.setAndSaveValue(subject, property, defaultVal);
                    }
                    
                    migrationOccured = true;
                }
            }
        }
        return migrationOccured;
    }
}

/*
 * Rewrites configuration values that point into the webservices folder under $ETC so they point
 * into the tomcat folder instead. It checks every variable of every section and returns true when
 * at least one value was rewritten.
 */
package cmg.services.config.configupdate.v5v5.b332;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration
{
    private IniFile myIniFile;

    public ConfigurationMigrator()
    {
        super("CXC_132_9680_R2A", 332);
    }

    public boolean migrateConfig(IniFile myIniFile)
    {        
        this.myIniFile = myIniFile;        
        boolean isChanged = false;
        
        // A null file is left alone and reported as unchanged.
        if (this.myIniFile != null)
        {
            // The platform separator is checked along with both literal separators, so a match is
            // found whichever separator the value was written with.
            String fileSeparator = System.getProperty("file.separator");
            
            String[] subjects = this.myIniFile.getSubjects();
            
            for (int i = 0; i < subjects.length; i++)
            {
                String[] variables = this.myIniFile.getVariables(subjects[i]); 
                
                for (int j = 0; j < variables.length; j++)
                {
                    String value = this.myIniFile.getValue(subjects[i], variables[j]);
                    
                    if (value != null)
                    {
                        if (value.contains("$ETC\\webservices") || 
                            value.contains("$ETC/webservices") || 
                            value.contains("$ETC" + fileSeparator + "webservices"))
                        {
                            // The replacement keeps the separator used in the value. On a "/" system,
                            // "$ETC/webservices/a.xml" becomes "$ETC/tomcat/a.xml". isChanged is
                            // set whenever any of the three patterns matched.
                            String newValue = value.replace("$ETC\\webservices", "$ETC\\tomcat").replace("$ETC/webservices", "$ETC/tomcat");
                            // The rewritten value is stored under the same variable name in the
                            // same section.
                            changeProperty(variables[j], newValue, myIniFile, subjects[i]);
                            isChanged = true;
                        }
                    }
                }
            }
        }
        return isChanged;
    }
}

/*
 * Moves every section whose type is CDR Encoder to the DR Encoder type and renames its five
 * profile settings from keys prefixed CDREncoderProfile to the matching DREncoderProfile keys.
 * migrateConfig returns true when any section was migrated.
 */
package cmg.services.config.configupdate.v5v5.b218;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration
{    
    public ConfigurationMigrator()
    {
        super("CXC_132_9680_R1A", 229);
    }

    public boolean migrateConfig(IniFile myIniFile)
    {
        boolean changed = false;
        String[] subjects = myIniFile.getSubjects();

        for (String subject : subjects)
        {
            String type = myIniFile.getValue(subject, "type");

            if(type != null)
            {
                if ("CDR Encoder".equals(type))
                {
                    changeProperty("type","DR Encoder", myIniFile, subject);
                    // Each renamed key keeps its value and only loses the leading C of its prefix,
                    // so CDREncoderProfile.priority becomes DREncoderProfile.priority; all five
                    // keys follow this pattern.
                    changePropertyName("CDREncoderProfile.delimiter", "DREncoderProfile.delimiter", myIniFile, subject);
                    changePropertyName("CDREncoderProfile.EventList", "DREncoderProfile.EventList", myIniFile, subject);
                    changePropertyName("CDREncoderProfile.FlowEventFilterProfile.filter", "DREncoderProfile.FlowEventFilterProfile.filter", myIniFile, subject);
                    changePropertyName("CDREncoderProfile.restartOnFailure", "DREncoderProfile.restartOnFailure", myIniFile, subject);
                    changePropertyName("CDREncoderProfile.priority", "DREncoderProfile.priority", myIniFile, subject);
                    changed = true;
                }
            }
        }

        return changed;
    }
}

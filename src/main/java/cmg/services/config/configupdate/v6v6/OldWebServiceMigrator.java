package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * This class migrates old Web Services activities, which lack the
 * WebServicesFEGeneralProfile, to the WS F-E type.
 */
public class OldWebServiceMigrator extends AbstractJobMigration
{
    /**
     * Registers this migrator with the base class; the identifier and number are passed through as
     * given.
     */
    public OldWebServiceMigrator()
    {
        super("CXC_172_8170_R1A96",297);
    }

    /**
     * The main method of the class. It renames the type of old Web Services
     * activities.
     * 
     * @see cmg.services.config.configupdate.ConfigurationMigrator#migrateConfig(cmg.util.IniFile)
     * @param iniFile
     *            The IniFile to migrate.
     * @return <code>true</code> if changes have been done, otherwise
     *         <code>false</code>.
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        boolean wasMigrated = false;
        String[] allSubjects = iniFile.getSubjects();
        for (String subject : allSubjects)
        {
            String type = iniFile.getValue(subject, "type");

            if ("Web Services".equals(type))
            {
                // assignments[0] holds the key names of the section, so the loop below looks at
                // names only, never values.
                String[][] assignments = iniFile.getAssignments(subject);
                // A Web Services section is treated as old unless it already carries
                // WebServicesFEGeneralProfile.listenPort.
                boolean notNewConfig = true;
                for (String name : assignments[0])
                {
                    if ("WebServicesFEGeneralProfile.listenPort".equals(name))
                    {
                        notNewConfig = false;
                        break;
                    }
                }
                if (notNewConfig)
                {
                    // The old type line is deleted first so the section ends up with a single
                    // "type" entry rather than two.
                    iniFile.deleteValue(subject, "type");
                    // Written with setAndSaveValue, unlike the plain setValue used elsewhere, so
                    // each renamed section is saved as it is changed.
                    iniFile.setAndSaveValue(subject, "type", "WS F-E");
                    wasMigrated = true;
                }
            }
        }
        return wasMigrated;
    }
}

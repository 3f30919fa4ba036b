package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * ConfigurationMigrator class for migrating Lookup Activity to the 6.1
 * release
 * 
 */
public class LookupMigrator extends AbstractJobMigration
{

    private static final String ACTIVITY_SYSTEM_NAME = "Lookup";

    private static final String PROFILE_NAME = "LookUpProfile";
    private static final String DNS_QTYPE = "dnsQType";

    private IniFile iniFile = null;

    /**
     * Registers this migrator with the base class; the identifier and number are passed through as
     * given.
     */
    public LookupMigrator()
    {
        super("CXC_172_3982_R3C24",942);
    }

    /**
     * This method is the main method of the class which performs the
     * migrating of the Lookup Activities
     *
     * @see cmg.services.config.configupdate.ConfigurationMigrator#migrateConfig(cmg.util.IniFile)
     * @param iniFileIn
     *            The IniFile to migrate.
     * @return <code>true</code> if changes have been done, otherwise
     *         <code>false</code>.
     */
    public boolean migrateConfig(IniFile iniFileIn)
    {
        boolean wasMigrated = false; // This will make sure whether changes have
                                     // been done or not.
        iniFile = iniFileIn;
        String[] theSubjectSections = iniFileIn.getSubjects();
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger
                    .finer(
                            "ConfigurationMigrator called upon  : This migrator attempts to migrate the "
                                    + ACTIVITY_SYSTEM_NAME
                                    + " Activity to Online Mediation 6.1 release.");
        }
        // Every section is scanned; only those whose "type" equals "Lookup" exactly are touched,
        // so the null check below is redundant but harmless.
        for (String subject : theSubjectSections)
        {
            String type = iniFileIn.getValue(subject, "type");
            if (type != null && ACTIVITY_SYSTEM_NAME.equals(type))
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger
                            .finer("Found a Lookup Activity attached in the Config which needs migration : "
                                    + subject);
                }
                // The presence of dnsQType marks an already migrated section, which makes a second
                // run over the same file change nothing.
                if (isMigrationNeeded(subject))
                {
                    if (migrateLookup(subject))
                    {
                        wasMigrated = true;
                    }
                }
                else
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Lookup Activity [" + subject
                                + "] is already migrated to the new Lookup Activity.");
                    }
                }
            }
        }

        return wasMigrated;
    }

    /**
     * This method migrates the Lookup Activity
     * 
     * Old Profile parameters that should be deleted queryParameter
     * 
     * New Profile parameters that have added dnsQType, dnsQName, dnsQClass,
     * ldapDN, ldapAttributes
     * @param subject Name of activity to modify
     */
    private boolean migrateLookup(String subject)
    {
        // Read before the delete below; once queryParameter is removed this value cannot be
        // recovered. It may be null if the old key is absent, and that null is then written to
        // both dnsQName and ldapDN.
        String queryParameters = iniFile.getValue(subject, PROFILE_NAME
                + ".queryParameter");
        iniFile.setValue(subject, PROFILE_NAME + ".dnsQClass", "IN");
        // The single old query string feeds both the DNS name and the LDAP DN, since the old
        // profile did not say which protocol it served.
        iniFile.setValue(subject, PROFILE_NAME + ".dnsQName", queryParameters);
        iniFile.setValue(subject, PROFILE_NAME + ".ldapDN", queryParameters);
        iniFile.setValue(subject, PROFILE_NAME + ".ldapAttributes", "");
        iniFile.setValue(subject, PROFILE_NAME + ".connectionType", "Undefined");
        iniFile.deleteValue(subject, PROFILE_NAME + ".queryParameter");
        // dnsQType is written last, and since its presence is what isMigrationNeeded checks, the
        // section only counts as done once every other key is in place.
        String qType = retrieveDNSQType(subject);
        iniFile.setValue(subject, PROFILE_NAME + "." + DNS_QTYPE, qType);
        // Always reports a change; callers can rely on a true result whenever this runs.
        return true;
    }

    /**
     * Retrieves the query type from old Lookup Activity Profile
     * @param subject of the activity
     * @return parsed query type
     */
    private String retrieveDNSQType(String subject)
    {
        // Assumes parameterList exists; a section without it makes the replaceAll call throw a
        // NullPointerException.
        String parameterList = iniFile.getValue(subject, PROFILE_NAME
                + ".parameterList");
        // Spaces are stripped so that an entry like "MX #" still matches the "MX#" search below.
        parameterList = parameterList.replaceAll(" ", "");

        String qtypeList = "A, NS, CNAME, SOA, PTR, MX, TXT, HINFO, AAAA, NAPTR, SRV, ANY";
        // Order matters: the first type whose "TYPE#" occurs without a letter directly before it
        // wins, so "AAAA#" is not taken as "A#" and "NAPTR#" is not taken as "PTR#".
        String[] types = qtypeList.split(",");
        for (String type : types)
        {
            type = type.trim();
            if (parameterList.matches("(?s).*(?<![A-Za-z])" + type + "#.*"))
            {
                return type;
            }
        }

        // Used when no known type is followed by "#".
        return "CNAME";
    }

    /**
     * Checks whether migration is required on Lookup Activity
     * @param subject of the activity
     * @return <code>true</code> if migration is required, otherwise <code>false</code>
     */
    private boolean isMigrationNeeded(String subject)
    {
        if (iniFile.getValue(subject, PROFILE_NAME + "." + DNS_QTYPE) != null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}

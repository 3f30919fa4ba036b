/*
 * Brings an ini configuration file up to the running software's revision. The file's revision and
 * build number are read from the OVERALL_PROPERTIES section, and a list of migrators sorted by
 * target revision is built. Each migrator whose revision is the same as or later than the file's
 * is run in ascending order. The file is then stamped with the current version, build number and
 * product code, saved and reloaded, and a copy under a suffixed name is saved too. Nothing runs or
 * is written when the file is newer than the last migrator in the sorted list.
 */
package cmg.services.config.configupdate;

import cmg.logging.LoggerFactory;
import cmg.services.Version;
import cmg.services.config.Revision;
import cmg.services.config.configupdate.v5v5.AbmBESynchronousMigrator;
import cmg.services.config.configupdate.v5v5.HTTPAndWSMigrator;
import cmg.services.config.configupdate.v5v5.LogSizeMigrator;
import cmg.services.config.configupdate.v5v5.b384.AbmBEMigrator;
import cmg.services.config.configupdate.v5v5.b400.DiameterFEConfigurationMigrator;
import cmg.services.config.configupdate.v6v6.AlarmConfigMigrator;
import cmg.services.config.configupdate.v6v6.DestinationRealmMigrator;
import cmg.services.config.configupdate.v6v6.DiamBEPeerRealmToGroupRealm;
import cmg.services.config.configupdate.v6v6.DuplicateRequestDetectionMigrator;
import cmg.services.config.configupdate.v6v6.HttpBEUseConnectionPool;
import cmg.services.config.configupdate.v6v6.HttpBEVerifyServerIni;
import cmg.services.config.configupdate.v6v6.HttpFEProfileMigrator;
import cmg.services.config.configupdate.v6v6.LookupMigrator;
import cmg.services.config.configupdate.v6v6.OldWebServiceMigrator;
import cmg.services.config.configupdate.v6v6.PasswordEncryptionMigrator;
import cmg.services.config.configupdate.v6v6.PersistentSessionMigrator;
import cmg.services.config.configupdate.v6v6.RPCFrontendMigrator;
import cmg.services.config.configupdate.v6v6.RealmRoutingTableToTree;
import cmg.services.config.configupdate.v6v6.XmlRpcStringTagMigrator;
import cmg.services.config.configupdate.v6v6.b30.ConfigurationMigratorDiameterSCTP;
import cmg.services.config.configupdate.v6v7.DiameterDuplicateDetectionMigrator;
import cmg.services.config.configupdate.v6v7.DiameterFEResponseTimeoutMigrator;
import cmg.services.config.configupdate.v6v7.DiameterRenameMigrator;
import cmg.services.config.configupdate.v6v7.DiameterSeqCheckMigrator;
import cmg.services.config.configupdate.v6v7.FileDistributorProfileMigrator;
import cmg.services.config.configupdate.v6v7.ProtocolDefinitionsMigration;
import cmg.services.config.configupdate.v6v7.RevisionHandlingMigrator;
import cmg.services.config.configupdate.v6v7.ServerIniPersistentSessionDbToPool;
import cmg.services.config.configupdate.v6v7.SessionHandlingMigrator;
import cmg.services.config.configupdate.v6v7.b272.DiameterCERImprovements;
import cmg.services.config.configupdate.v6v7.b274.LocallySupportedApplicationsTable;
import cmg.services.config.configupdate.v7v7.ActivityNameMigrator;
import cmg.services.config.configupdate.v7v7.AlarmIniMigrator;
import cmg.services.config.configupdate.v7v7.DistributorMigrator;
import cmg.services.config.configupdate.v7v7.GTPPAlarmIniMigrator;
import cmg.services.config.configupdate.v7v7.WSBEAlarmIniMigrator;
import cmg.services.config.configupdate.v7v7.b2927.ServerLoggerProfileMigration;
import cmg.util.IniFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Performs necessary changes to configuration after software upgrade.
 */
public class ConfigUpdater
    extends AbstractUpdater
{
    /**
     * Suffix that ends the name of the copy. For example, file "server.ini" with revision string
     * "CXC_172_3982_P1A" and build 30 gives "server.ini-CXC_172_3982_P1A.b30_org".
     */
    private static final String COPY_EXTENSION = "_org";

    /** The name of this class. */
    private static final String NAME = "ConfigUpdater";
    
    /** The logger used for error messages. */
    private static Logger myLogger = LoggerFactory.createLogger("module.Online Module");

    /**
     * Retrieves software revision and build number set in the IniFile, and runs all necessary migration jobs.
     * Also updates revision and build number in the file.
     * @param iniFile The file to migrate.
     * @return The migrated file.
     */
    public static IniFile migrateConfig(final IniFile iniFile)
    {
        // Falls back to a revision derived from the "version" key when "revision" is empty or its
        // numeric part does not match that version.
        final String revString = revisionString(iniFile);
        // Yields 0 when "buildnumber" is missing or not an integer, so such a file compares as the
        // oldest build of its revision.
        final int buildNumber = buildNumber(iniFile);
        final Revision fileRevision = new Revision(revString, buildNumber);
        
        // Built before any migrator touches iniFile. Its name is changed next so that saving it
        // writes a separate file rather than the migrated one.
        IniFile originalFile = new IniFile(iniFile.fileName, false);
        originalFile.fileName = iniFile.fileName + "-" + revString + ".b" + buildNumber + COPY_EXTENSION;
        
        // Sorted ascending by revision, so the last element holds the newest target revision; the
        // guard below depends on that.
        List<AbstractJobMigration> migrators = getMigratorList();

        // Only upgrade config if any of the migrator revisions are same or later that the version in the config file
        if (fileRevision.compareTo(migrators.get(migrators.size() - 1).getRevision()) <= 0)
        {
            myLogger.finer("Upgrading " + iniFile.fileName);
            // Ascending order ensures each step sees the output of every older step.
            for (AbstractJobMigration updater : migrators)
            {
                // The comparison is "<= 0", so a step whose revision equals the file's runs again,
                // while older steps are skipped.
                if (fileRevision.compareTo(updater.getRevision()) <= 0)
                {
                    // The returned flag is only used for logging; every qualifying step runs
                    // whatever earlier steps returned.
                    boolean updated = updater.migrateConfig(iniFile);
                    myLogger.finer("Ran update step " + updater.getRevision() + ". Fields were " + (updated ? "" : "not") + " updated.");
                }
            }
            
            // Stamp the file with the current software revision
            iniFile.setValue("OVERALL_PROPERTIES", "version", Version.VERSION);
            // Stamping happens after all steps, so a later call compares the file against the
            // current software revision and skips steps already applied.
            iniFile.setValue("OVERALL_PROPERTIES", "buildnumber", Integer.toString(Version.BUILD_NUMBER));
            iniFile.setValue("OVERALL_PROPERTIES", "revision", Version.PRODUCT_CODE);
            
            try
            {
                // A save failure is only logged at FINER; the method still saves the copy and
                // returns the in-memory migrated object.
                iniFile.saveFile();
                // Reads the file back after saving so the returned object reflects what was
                // written.
                iniFile.loadFile();
                myLogger.finer(NAME + ": File " + iniFile.fileName + " migrated from version " + revString + ".b" + buildNumber + " to version " + Version.PRODUCT_CODE + ".b" + Version.BUILD_NUMBER);
            }
            catch (IOException e)
            {
                myLogger.finer(NAME + ": Configuration file migration failed. Could not save file: " + iniFile.fileName + "." + e.getMessage());
            }
            
            //Save original file
            try {
            	// Attempted even when saving the migrated file failed, under its own try block, so
            	// one failure does not stop the other write.
            	originalFile.saveFile();
                myLogger.finer(NAME + ": Original config saved to " + originalFile.fileName);
            }
            catch (IOException e)
            {
                myLogger.finer(NAME + ": Could not save file: " + iniFile.fileName + "." + e.getMessage());
            }
        }
        else
        {
            // Reached when the file revision is later than every migrator's revision; the file is
            // returned as it came and nothing is saved.
            myLogger.finer(NAME + ": Nothing to do in file " + iniFile.fileName + ". File version is same as software version.");
        }
        return iniFile;
    }
    
    /**
     * Reads "version" and "revision" from OVERALL_PROPERTIES.
     */
    protected static String revisionString(IniFile iniFile)
    {
        return AbstractUpdater.revisionString(iniFile, "OVERALL_PROPERTIES", "version", "revision");
    }
    
    /**
     * Reads "buildnumber" from OVERALL_PROPERTIES, defaulting to 0.
     */
    protected static int buildNumber(IniFile iniFile)
    {
        return AbstractUpdater.buildNumber(iniFile, "OVERALL_PROPERTIES", "buildnumber");
    }
    
    /**
     * Creates new migrator instances on every call. The order of the adds below does not decide
     * run order, because the list is sorted by revision before it is returned.
     */
    protected static List<AbstractJobMigration> getMigratorList()
    {
        List<AbstractJobMigration> migrators = new ArrayList<AbstractJobMigration>();

        // Each migrator's constructor fixes the revision it migrates to; that revision alone
        // places it in the sorted list.
        migrators.add(new cmg.services.config.configupdate.v3v4.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v4v5.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b142.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b159.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b161.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b169.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b218.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b219.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b332.ConfigurationMigrator());
        migrators.add(new AbmBEMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b400.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b401.ConfigurationMigrator());
        migrators.add(new DiameterFEConfigurationMigrator());
        migrators.add(new AbmBESynchronousMigrator());
        migrators.add(new LogSizeMigrator());
        migrators.add(new HTTPAndWSMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v5.b693.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v5v6.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v6v6.b24.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v6v6.b30.ConfigurationMigrator());
        migrators.add(new cmg.services.config.configupdate.v6v6.b72.ConfigurationMigrator());
        migrators.add(new ConfigurationMigratorDiameterSCTP());
        migrators.add(new cmg.services.config.configupdate.v6v6.b445.ConfigurationMigrator());
        migrators.add(new RPCFrontendMigrator());
        migrators.add(new HttpBEUseConnectionPool());
        migrators.add(new PasswordEncryptionMigrator());
        migrators.add(new DuplicateRequestDetectionMigrator());
        migrators.add(new PersistentSessionMigrator());
        migrators.add(new AlarmConfigMigrator());
        migrators.add(new HttpBEVerifyServerIni());
        migrators.add(new DestinationRealmMigrator());
        migrators.add(new HttpFEProfileMigrator());
        migrators.add(new OldWebServiceMigrator());
        migrators.add(new XmlRpcStringTagMigrator());
        migrators.add(new RealmRoutingTableToTree());
        migrators.add(new LookupMigrator());
        migrators.add(new RealmRoutingTableToTree());
        migrators.add(new DiamBEPeerRealmToGroupRealm());
        migrators.add(new FileDistributorProfileMigrator());
        migrators.add(new DiameterDuplicateDetectionMigrator());
        migrators.add(new DiameterCERImprovements());
        migrators.add(new LocallySupportedApplicationsTable());
        migrators.add(new ProtocolDefinitionsMigration());
        migrators.add(new cmg.services.config.configupdate.v6v7.ConfigurationMigrator());
        migrators.add(new ServerIniPersistentSessionDbToPool());
        migrators.add(new SessionHandlingMigrator());
        // Targets revision CXC_172_8170_R1A145 build 361 and moves the Diameter Charging B-E own
        // node table into separate properties.
        migrators.add(new DiameterChargingBEMigration());
        migrators.add(new DiameterSeqCheckMigrator());
        migrators.add(new DiameterRenameMigrator());
        migrators.add(new DiameterFEResponseTimeoutMigrator());
        
        // Migrators from here on belong to the v7v7 packages; the comparison treats them like the
        // others.
        migrators.add(new RevisionHandlingMigrator());
        migrators.add(new cmg.services.config.configupdate.v7v7.RealmRoutingTableToTree());
        migrators.add(new cmg.services.config.configupdate.v7v7.LookupMigrator());
        migrators.add(new cmg.services.config.configupdate.v7v7.DiamBEPeerRealmToGroupRealm());
        migrators.add(new ServerLoggerProfileMigration());
        migrators.add(new ActivityNameMigrator());
        migrators.add(new DistributorMigrator());
        migrators.add(new AlarmIniMigrator());
        migrators.add(new GTPPAlarmIniMigrator());
        migrators.add(new WSBEAlarmIniMigrator());
        
        
        // Collections.sort is stable, so migrators with equal revisions keep their insertion order
        // and run in the order they were added.
        Collections.sort(migrators);
        
        return migrators;
    }
}

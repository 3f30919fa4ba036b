package cmg.services.db;

import cmg.logging.LoggerFactory;
import cmg.services.Services;
import cmg.services.Version;
import cmg.services.config.Revision;
import cmg.services.config.configupdate.AbstractUpdater;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.util.IniFile;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Checks which database updates have been done already and runs the update of
 * Database(if any),
 *
 */
public class DbMigrator extends AbstractUpdater {

    /**
     * this is the version of the initial release.
     */
    public static final String DEFAULT_DB_PRODUCT_VERSION = "7.0";

    /**
     * this is the build of the initial release.
     */
    public static final String DEFAULT_DB_PRODUCT_BUILD = "0";

    /**
     * this is the revision of the initial release.
     */
    public static final String DEFAULT_DB_PRODUCT_REVISION = "CXC_172_8170_P1A";

    private static Logger myLogger = LoggerFactory
        .createLogger("module.Online Module");

    private static final String NAME = "ConfigUpdater";

    public static final String DB_PROP_SUBJECT = "DB_PROPERTIES";

    public static final String DB_PRODUCT_VERSION = ".version";

    public static final String DB_PRODUCT_BUILD = ".buildnumber";

    public static final String DB_PRODUCT_REVISION = ".revision";

    IniFile anIniFile = null;

    public static final String FILE_PATH = Services.getEtcPath()
            + "/DbMigration.ini";

    private static DbMigrator dbMigrator;

    private DbMigrator() {
        // private constructor
        anIniFile = new IniFile(FILE_PATH);
        checkFileIntegrity();
    }

    /**
     * Checks if the file contains all expected subjects and keys.
     */
    private void checkFileIntegrity() {
        // A missing subject means the file is new or emptied, so defaults are written for every
        // registered database.
        if (anIniFile.findSubjectLine(DB_PROP_SUBJECT) == -1) {
            // the whole subject is missing. Add all registered DBs
            for (RegisteredDbId regId : RegisteredDbId.values()) {
                anIniFile.setValue(DB_PROP_SUBJECT, regId.name()
                        + DB_PRODUCT_BUILD, DEFAULT_DB_PRODUCT_BUILD);
                anIniFile.setValue(DB_PROP_SUBJECT, regId.name()
                        + DB_PRODUCT_REVISION, DEFAULT_DB_PRODUCT_REVISION);
                anIniFile.setValue(DB_PROP_SUBJECT, regId.name()
                        + DB_PRODUCT_VERSION, DEFAULT_DB_PRODUCT_VERSION);
                // The file is saved after each database; a save failure is rethrown unchecked, so
                // constructing the singleton fails.
                try {
                    anIniFile.saveFile();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            // the subject line exists let's check if each registered Db exists
            // in the file
            for (RegisteredDbId regId : RegisteredDbId.values()) {
                // Only the build key is checked; if it is missing, all three keys for that
                // database are reset to the initial-release defaults.
                if (anIniFile.getValue(DB_PROP_SUBJECT, regId.name()
                        + DB_PRODUCT_BUILD) == null) {
                    anIniFile.setValue(DB_PROP_SUBJECT, regId.name()
                            + DB_PRODUCT_BUILD, DEFAULT_DB_PRODUCT_BUILD);
                    anIniFile.setValue(DB_PROP_SUBJECT, regId.name()
                            + DB_PRODUCT_REVISION, DEFAULT_DB_PRODUCT_REVISION);
                    anIniFile.setValue(DB_PROP_SUBJECT, regId.name()
                            + DB_PRODUCT_VERSION, DEFAULT_DB_PRODUCT_VERSION);
                    try {
                        anIniFile.saveFile();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Gets the single instance of {@link DbMigrator}.
     * 
     * @return an instance of {@link DbMigrator}
     */
    public static DbMigrator getInstance() {
        return dbMigrator;
    }

    static {
        // The instance is built during class initialisation, so reading or repairing the ini file
        // happens on first use of the class and any failure surfaces then.
        dbMigrator = new DbMigrator();
    }

    /**
     * @param connectionWrapper
     * @param dbUpdates
     * @param id
     * @throws MigrationFailedException
     */
    public void migrateDB(ConnectionWrapper connectionWrapper,
            List<AbstractDbMigration> dbUpdates, RegisteredDbId id)
            throws MigrationFailedException {
        // The file is reread on every call so values written by earlier runs are picked up instead
        // of the copy loaded at construction.
        anIniFile = new IniFile(FILE_PATH);
        // Sorts the caller's list in place by revision, so migrations run oldest first.
        Collections.sort(dbUpdates);
        Revision releaseRev = new Revision(Version.PRODUCT_CODE, Version.BUILD_NUMBER);

        String revstring = revisionString(anIniFile, id);
        int buildnum = buildNumber(anIniFile, id);

        Revision dbRevision = new Revision(revstring, buildnum);

        // Migrations are considered only while the stored revision is at or below this fixed
        // release revision; a database recorded beyond it is left untouched.
        if (releaseRev.compareTo(dbRevision) >= 0) {
            // OK. So the latest build has something to do with the databases.
            // The job has now been handed over to the specific DB module to do
            // the upgrading.
            myLogger
                    .finer("The latest build requires databases migration. Please wait while upgrading databases...");
            myLogger.finer("Upgrading Database...");

            for (AbstractDbMigration anUpdate : dbUpdates) {
                // Skips migrations at or below the stored revision, so each one runs at most once
                // per database.
                if (dbRevision.compareTo(anUpdate.getRevision()) < 0) {
                    int updateBuildNum = anUpdate.getBuildNum();
                    String updateRevstring = anUpdate.getRevisionString();
                    
                    /*
                     *  Now we need to rund the migration. Note that we use the 
                     *  connection wrapper that we have obtained.
                     */
                    boolean result = anUpdate.migrateDb(connectionWrapper);

                    if (result == true) { // so far so good. Migration
                        // completed. Now we need to update
                        // the revision and build numbers...
                        myLogger.finer("Database Migration for "
                                + updateRevstring + "_" + updateBuildNum
                                + " completed successfully");
                        // The new revision is saved right after each successful step, so a later
                        // failure leaves the file pointing at the last completed migration.
                        updateDBParamters(updateBuildNum, updateRevstring, id);

                    } else {
                        // Stops at the first failed migration; later ones in the list are not
                        // attempted.
                        throw new MigrationFailedException(
                                "Migration failed for Revision "
                                        + updateRevstring + "_"
                                        + updateBuildNum + ". Migration Aborted");
                    }
                }
            }// for
            myLogger.finer("Database upgradation completed successfully");
        } else {
            myLogger.finer(NAME
                    + ": the Database is already upgraded to the latest version.");
        }

    }

    /**
     * Writes only the build and revision keys; the version key keeps its earlier value.
     */
    public void updateDBParamters(int buildNum, String revision,
            RegisteredDbId id) {
        anIniFile.setValue(DB_PROP_SUBJECT, id.name() + DB_PRODUCT_BUILD,
                String.valueOf(buildNum));
        anIniFile.setValue(DB_PROP_SUBJECT, id.name() + DB_PRODUCT_REVISION,
                revision);

        try {
            anIniFile.saveFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the revision string of the given database from the file.
     * 
     * @param aFile
     *            - the migration file
     * @param id
     *            - the database
     * @return revision string
     */
    protected static String revisionString(IniFile aFile, RegisteredDbId id) {
        // Both the version key and the revision key are passed to the inherited reader, which
        // decides how they form the revision string.
        return revisionString(aFile, DbMigrator.DB_PROP_SUBJECT, id.name()
                + DbMigrator.DB_PRODUCT_VERSION, id.name()
                + DbMigrator.DB_PRODUCT_REVISION);
    }

    /**
     * Reads the build number of the given database from the file.
     * 
     * @param aFile
     *            - the migration file
     * @param id
     *            - the database
     * @return build number
     */
    protected static int buildNumber(IniFile aFile, RegisteredDbId id) {
        return buildNumber(aFile, DbMigrator.DB_PROP_SUBJECT, id.name()
                + DbMigrator.DB_PRODUCT_BUILD);
    }

    /**
     * This defines all registered Databases.
     */
    public enum RegisteredDbId {

        TRACER("TRACER");

        private String myTypeAsString;

        RegisteredDbId(String aType) {
            myTypeAsString = aType;
        }

        // returns the string value of the enum
        public String toString() {
            return myTypeAsString;
        }

    }

}

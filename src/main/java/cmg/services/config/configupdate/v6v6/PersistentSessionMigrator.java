package cmg.services.config.configupdate.v6v6;

import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * This class migrates the Persistent Session settings of the server
 * configuration.
 * 
 */
public class PersistentSessionMigrator extends AbstractJobMigration
{

    /**
     * Registers this migrator with the base class; the identifier and number are passed through as
     * given.
     */
    public PersistentSessionMigrator()
    {
        super("CXC_172_3982_R2A195",176);
    }

    /**
     * The method that migrates the old server configuration file to the new
     * one.
     *
     * @see cmg.services.config.configupdate.ConfigurationMigrator#migrateConfig(cmg.util.IniFile)
     *
     * @param iniFile
     *            The IniFile to migrate.
     * @return <code>true</code> if the migration and the encryption of the
     *         plain password was automatically done, otherwise
     *         <code>false</code>.
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        boolean wasMigrated = false; // This will make sure whether changes are
                                     // made or not.
        String persistenceProfileTag = "PersistenceProfile";
        // Full keys are the profile tag plus the short name, for example
        // "PersistenceProfile.dbPwd".
        String DataBasePassword = "dbPwd";
        String dbPassword = persistenceProfileTag + "." + DataBasePassword;
        String DataBaseUserName = "dbUser";
        String databaseUserName = persistenceProfileTag + "." + DataBaseUserName;
        String DataBaseDriver = "dbDriver";
        String dataBaseDriver = persistenceProfileTag + "." + DataBaseDriver;
        String DataBaseDialect = "dbDialect";
        String dataBaseDialect = persistenceProfileTag + "." + DataBaseDialect;
        String DataBaseURL = "dbURL";
        String dataBaseURL = persistenceProfileTag + "." + DataBaseURL;
        if (myLogger.isLoggable(Level.FINER))
            myLogger
                    .finer("ConfigurationMigrator called upon : This migrator encrypts the Persistent Session password stored"
                            + " in the server configuration file and adds the default values to the Persistent Session variables"
                            + " if they don't exist.");

        // A file without a SERVER section is left untouched and reported as unchanged.
        if (iniFile.findSubjectLine("SERVER") != (-1))
        {
            // An existing password is stored in plain text and needs to be
            // encrypted
            if (iniFile.getValue("SERVER", dbPassword) != null)
            {
                // An existing password is encrypted on every run; nothing marks it as already
                // encrypted, so repeated runs encrypt it again.
                encryptStringValue(iniFile, "SERVER", dbPassword);
                wasMigrated = true;
            }
            else
            {
                try
                {
                    // Create a new encrypted default value line
                    String encryptedDefaultPass = CipherUtil.encryptToBase64("CHANGE_ME");
                    if (setDefaultValue(iniFile, "SERVER", dbPassword,
                            encryptedDefaultPass))
                        wasMigrated = true;
                }
                catch (CipherException e)
                {
                    myLogger
                            .severe("ConfigurationMigrator encountered a problem when encrypting file: "
                                    + iniFile.fileName
                                    + " activity: " + "SERVER"
                                    + " variable: " + dbPassword + ". The"
                                    + " variable value may be missing or"
                                    + " corrupted. " + e.toString());
                }
            }
            // Each default below is added only when its key is absent, so values already set are
            // never overwritten.
            if (setDefaultValue(iniFile, "SERVER", databaseUserName,
                    "ogw"))
                wasMigrated = true;
            if (setDefaultValue(iniFile, "SERVER", dataBaseDriver,
                    "com.mysql.jdbc.Driver"))
                wasMigrated = true;
            if (setDefaultValue(iniFile, "SERVER", dataBaseURL,
                    "jdbc:mysql://localhost:3306/mm_persistence"))
                wasMigrated = true;
            if (setDefaultValue(iniFile, "SERVER", dataBaseDialect,
                    "org.hibernate.dialect.MySQLDialect"))
                wasMigrated = true;
        }
        return wasMigrated;
    }

    /**
     * One encrypts the value obtained by the specified key, if it exists in the
     * subject of the given iniFile
     * 
     * @param iniFile
     *            The given iniFile
     * @param subject
     *            The section where we extract the value from
     * @param key
     *            The key corresponding to the value we wish to encrypt
     */
    private void encryptStringValue(IniFile iniFile, String subject, String key)
    {
        // A null result means the key is absent, and the entry is then left untouched.
        String originalPassword = iniFile.getValue(subject, key);
        try
        {
            // The specified key does not exist in the given subject
            if (originalPassword == null)
            {
                return;
            }
            else
            // It does exist and it will be encrypted with the CipherUtil
            // encryption algorithm
            {
                originalPassword = CipherUtil
                        .encryptToBase64(originalPassword);
            }
        }
        catch (CipherException e)
        // The encryption did not succeed
        {
            myLogger
                    .severe("ConfigurationMigrator encountered a problem when encrypting file: "
                            + iniFile.fileName
                            + " activity: "
                            + subject
                            + " variable: "
                            + key
                            + ". The variable value may be missing or corrupted. "
                            + e.toString());
        }
        // The old value is replaced; if the encryption failed, the original
        // value is stored again
        iniFile.deleteValue(subject, key);
        // If encryption threw, originalPassword still holds the plain text, so the value is
        // written back unchanged rather than lost.
        iniFile.setValue(subject, key, originalPassword);
    }

    /**
     * Creates a default value line for the specified key in the given iniFile
     * and subject, if it does not exist
     *
     * @param iniFile
     *            The iniFile where we check
     * @param subject
     *            The subject section where we check
     * @param key
     *            The key which we wish to check
     * @param defaultValue
     *            The value which we wish to set if it does not exist
     */
    private boolean setDefaultValue(IniFile iniFile, String subject,
            String key, String defaultValue)
    {
        // Returns true only when a new line was added, which lets callers report a change
        // accurately.
        boolean wasMigrated = false;
        // Check first of all if this does not already exist in the subject of
        // the given iniFile
        String value = iniFile.getValue(subject, key);
        if (value == null)
        {
            // Delete old assignments that include the given key if any
            iniFile.deleteValue(subject, key);
            // Set the default value in the subject section of the given iniFile
            iniFile.setValue(subject, key, defaultValue);
            wasMigrated = true;
        }
        return wasMigrated;
    }

}

package cmg.services.config.configupdate.v6v6;

import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.stdapp.radius.RadiusHostListProperty;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * Class PasswordEncryptionMigrator introduces Base64 encoded encrypted
 * passwords. It goes through all the static activities already defined in
 * the configuration and encrypts all unencrypted passwords.
 */
public class PasswordEncryptionMigrator extends AbstractJobMigration
{

    /**
     * Registers this migrator with the base class; the identifier and number are passed through as
     * given.
     */
    public PasswordEncryptionMigrator()
    {
        super("CXC_172_3982_R2A109",105);
    }

    /**
     * The main method of the class.
     * 
     * @see cmg.services.config.configupdate.ConfigurationMigrator#migrateConfig(cmg.util.IniFile)
     * @param iniFile
     *            The IniFile to migrate.
     * @return <code>true</code> if changes has been done, otherwise
     *         <code>false</code>.
     */
    public boolean migrateConfig(IniFile iniFile)
    {

        boolean wasMigrated = false; // This will make sure whether changes are
                                     // made or not.

        if (myLogger.isLoggable(Level.FINER))
            myLogger
                    .finer("ConfigurationMigrator called upon  : This migrator encrypts all passwords stored in the configuration.");

        // The old global flag decides whether anything gets encrypted; it is removed on the first
        // run, so later runs treat the file as needing no flag.
        String value = iniFile
                .getValue("OVERALL_PROPERTIES", "pwd_encryption");
        boolean encrypted = false;

        // The old encryption flag tells whether passwords are already encrypted
        if (value != null)
        {
            // Any value other than "true" (ignoring case) parses as false, so passwords are then
            // encrypted.
            encrypted = Boolean.parseBoolean(value);
            // Delete line with old value
            iniFile.deleteValue("OVERALL_PROPERTIES", "pwd_encryption");
            // Removing the flag alone counts as a change even when the passwords were already
            // encrypted.
            wasMigrated = true;
        }

        // When the flag is absent the file is assumed unencrypted. Running this again after the
        // flag is gone would encrypt already encrypted values a second time.
        if (!encrypted)
        {
            String[] subjects = iniFile.getSubjects();
            // Iterate over all subjects and encrypt passwords
            for (String subject : subjects)
            {
                String type = iniFile.getValue(subject, "type");
                // Try to retrieve the activity type
                if (type != null)
                {
                    // Each known activity type maps to the exact keys holding its passwords; types
                    // not listed here are left unchanged.
                    if ("Database Distributor".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "DatabaseDistributorProfile.databasePassword");
                        // Set even when the key is missing, because encryptStringValue returns
                        // silently in that case.
                        wasMigrated = true;
                    }
                    else if ("Persistent Container".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "PersistentContainerSubManagerProfile.databasePassword");
                        wasMigrated = true;
                    }
                    else if ("Database Lookup".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "DatabaseLookupProfile.databasePassword");
                        wasMigrated = true;
                    }
                    else if ("Diameter Charging B-E".equals(type)
                            || "Diameter Charging F-E".equals(type))
                    {
                        // Both the keystore and the truststore passwords of the TLS profile are
                        // encrypted.
                        encryptStringValue(iniFile, subject,
                                "DiameterTLSProfile.TLS_KS_Password");
                        encryptStringValue(iniFile, subject,
                                "DiameterTLSProfile.TLS_TS_Password");
                        wasMigrated = true;
                    }
                    else if ("File Distributor".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "FtpDistributorProfile.loginPassWord");
                                encryptStringValue(iniFile, subject,
                                "AlternateFTPProfile.alternateHostloginPassWord");
                        wasMigrated = true;
                    }
                    else if ("Intercom F-E".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "IntercomFrontProfile.ftpPassword");
                        wasMigrated = true;
                    }
                    else if ("HTTP F-E".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "HttpServerProfile.httpsKeystorePassword");
                        wasMigrated = true;
                    }
                    else if ("HTTP B-E".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "HttpBackendProfile.password");
                        wasMigrated = true;
                    }
                    else if ("Web Services".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "WebServicesMainProfile.httpsKeystorePassword");
                        wasMigrated = true;
                    }
                    else if ("SMPP B-E".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "SmppBackendProfile.password");
                        wasMigrated = true;
                    }
                    else if ("SMPP F-E".equals(type))
                    {
                        encryptStringValue(iniFile, subject,
                                "SmppFrontendProfile.password");
                        wasMigrated = true;
                    }
                    else if ("RADIUS".equals(type))
                    {
                        final String hostListKey = "HostProfile.hostlist";
                        String hostList = iniFile.getValue(subject, hostListKey);
                        // An absent or empty host list is skipped and does not count as a change.
                        if (hostList != null && !hostList.equals(""))
                        {
                            // Parsing and serializing through the property class lets it encrypt
                            // the secrets embedded in the host list, which a plain string replace
                            // could not do.
                            RadiusHostListProperty radiusHostProp = new RadiusHostListProperty(
                                    null, 10);
                            try
                            {
                                // The old line is only removed after parsing succeeds, so a parse
                                // failure leaves the original host list in place.
                                radiusHostProp.setValueAsString(hostList);
                                iniFile.deleteValue(subject, hostListKey);
                                iniFile.setValue(subject, hostListKey,
                                        radiusHostProp.serialize());
                            }
                            catch (SetPropertyValueException spve)
                            {
                                myLogger
                                        .severe("ConfigurationMigrator encountered a problem when encrypting file: "
                                                + iniFile.fileName
                                                + " activity: "
                                                + subject
                                                + " variable: "
                                                + hostListKey
                                                + " (passwords in Radius HostProfile). "
                                                + "The host-secret list may be corrupted. "
                                                + spve.toString());
                            }
                            // Reported as changed even when parsing failed and nothing was
                            // rewritten.
                            wasMigrated = true;
                        }
                    }
                }
            }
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
}

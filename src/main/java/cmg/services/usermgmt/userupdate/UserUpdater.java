/*
 * Brings a user IniFile up to the current software version and creates a default
 * UserProperties.ini when none exists. migrateUser reads the file's version and build from
 * OVERALL_PROPERTIES and runs every step in the sorted migrator list whose revision is at or above
 * the file's revision. It then stamps the current Version values into the file, saves it and
 * reloads it. setUserPropertiesFile checks or creates the properties directory before writing
 * defaults, and keeps a newly created file in a static field.
 */
package cmg.services.usermgmt.userupdate;

import cmg.logging.LoggerFactory;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Version;
import cmg.services.config.Revision;
import cmg.services.config.configupdate.AbstractUpdater;
import cmg.services.usermgmt.AuthPwdSettings;
import cmg.services.usermgmt.AuthSystemSettings;
import cmg.services.usermgmt.UserConstants;
import cmg.services.usermgmt.userupdate.v6v6.UserMigrator;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserUpdater extends AbstractUpdater {
  private static final String NAME = "UserUpdater";
  private static IniFile userProperties = null;
  private static final String LOGGER_NAMESPACE = "module.User Management.User Manager";
  private static Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

  public static IniFile migrateUser(IniFile iniFile) throws ServiceNotAvailableException, RemoteException {
    String revision = revisionString(iniFile);
    int build = buildNumber(iniFile);
    Revision currentRevision = new Revision(revision, build);
    List<AbstractUserMigration> migratorList = getMigratorList();
    // The list is sorted ascending and always holds at least one step, so its last element has the
    // highest revision. Because the test is <= 0, a file at exactly a step's revision still runs
    // that step. With steps at revisions A < B, a file at A runs both, a file between A and B runs
    // only B, and a file above B runs none and takes the else branch.
    if (currentRevision.compareTo(migratorList.get(migratorList.size() - 1).getRevision()) <= 0) {
      if (myLogger.isLoggable(Level.FINER))
         myLogger.finer("Upgrading " + iniFile.fileName);
      for (AbstractUserMigration migrator : migratorList) {
        // Steps run in ascending order on the same IniFile object, so each later step sees the
        // changes that earlier ones made.
        if (currentRevision.compareTo(migrator.getRevision()) <= 0) {
         boolean didUpdate = migrator.migrateUser(iniFile);
          if (myLogger.isLoggable(Level.FINER))
             myLogger.finer("Ran update step " + migrator.getRevision() + ". Fields were " + (didUpdate ? "" : "not") + " updated.");
        }
      }

      try {
        // The version stamp is written whenever this branch runs, whether or not any step reported
        // a change.
        iniFile.setValue("OVERALL_PROPERTIES", "version", Version.VERSION);
        iniFile.setValue("OVERALL_PROPERTIES", "buildnumber", Integer.toString(Version.BUILD_NUMBER));
        iniFile.setValue("OVERALL_PROPERTIES", "revision", Version.PRODUCT_CODE);
        iniFile.saveFile();
        iniFile.loadFile();
        if (myLogger.isLoggable(Level.FINER))
          myLogger.finer("File " + iniFile.fileName + " migrated successfully " + "to version " + Version.PRODUCT_CODE + ".b" + Version.BUILD_NUMBER);
      } catch (IOException e) {
        // A save failure is only logged at FINER: nothing is rolled back, no exception reaches the
        // caller, and the same iniFile is still returned.
        if (myLogger.isLoggable(Level.FINER))
          myLogger.finer("UserUpdater: User file migration failed. Could not save file: " + iniFile.fileName + "." + e.getMessage());
      }
    } else {
      if (myLogger.isLoggable(Level.FINER))
          myLogger.finer("UserUpdater: Nothing to do in file " + iniFile.fileName + ". File version is same as software version.");
    }
    return iniFile;
  }

  /**
   * Throws only when the directory exists but is not writable; a failed mkdir is logged as a
   * warning, and the method still goes on to the file check.
   */
  public static void setUserPropertiesFile() throws ServiceNotAvailableException {
    File uPropsDir = new File(UserConstants.USER_PROPERTIES_FILE_LOCATION);
    if (uPropsDir.exists()) {
      if (!uPropsDir.canWrite()) {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Unable to write to " + UserConstants.USER_PROPERTIES_FILE_LOCATION);
        throw new ServiceNotAvailableException("Unable to write to " + UserConstants.USER_PROPERTIES_FILE_LOCATION);
      }
    } else {
      if (!uPropsDir.mkdir())
        myLogger.log(Level.WARNING, "Failed to create directory " + uPropsDir);
    }

    // The file name is appended straight onto the location constant, so that constant must already
    // end with a path separator for the file to land inside the directory.
    File uProps = new File(UserConstants.USER_PROPERTIES_FILE_LOCATION + "UserProperties.ini");
    // Defaults are written only when the file is missing; an existing file is left untouched and
    // userProperties is not assigned here.
    if (!uProps.exists()) {
      userProperties = new IniFile(UserConstants.USER_PROPERTIES_FILE_LOCATION + "UserProperties.ini", true);
      // Set default system attributes
      AuthSystemSettings.MAX_LOGIN_ATTEMPTS.setValue(userProperties, "10");
      AuthSystemSettings.PWD_CHANGE_REQD.setValue(userProperties, "false");
      AuthSystemSettings.PWD_CHANGE_FREQUENCY.setValue(userProperties, "90");

      // Set default User Expiry flag and User Expiry Period in days
      AuthSystemSettings.USER_EXPIRY.setValue(userProperties, "false");
      AuthSystemSettings.USER_EXPIRY_TIME.setValue(userProperties, "180");
      // Set default User Unlocking flag and User Unlocking time
      AuthSystemSettings.USER_UNLOCK.setValue(userProperties, "false");
      AuthSystemSettings.USER_UNLLOCK_TIME.setValue(userProperties, "10");
      // Set default Password change at first login flag
      AuthSystemSettings.PWD_CHANGE_AT_FIRST_LOGIN.setValue(userProperties, "false");
      // Set default Password History
      AuthSystemSettings.PWD_HISTORY.setValue(userProperties, "0");
       
      // Set default Password attributes
      AuthPwdSettings.MINLENGTH.setValue(userProperties, "1");
      // The defaults leave passwords almost unrestricted: a length from 1 to 999, no character
      // classes required and the count-based rules set to 0, with only the mirror rule turned on.
      AuthPwdSettings.MAXLENGTH.setValue(userProperties, "999");
      AuthPwdSettings.UPPERCASE_REQUIRED.setValue(userProperties, "false");
      AuthPwdSettings.LOWERCASE_REQUIRED.setValue(userProperties, "false");
      AuthPwdSettings.NUMBERS_REQUIRED.setValue(userProperties, "false");
      AuthPwdSettings.NONALPHANUMERIC_REQUIRED.setValue(userProperties, "false");
      AuthPwdSettings.DIFFUSERNAMECHARS.setValue(userProperties, "0");
      AuthPwdSettings.MIRROR_REQUIRED.setValue(userProperties, "true");
      AuthPwdSettings.REPEATING_CHARS.setValue(userProperties, "0");
      AuthPwdSettings.ASCEND_DESCEND.setValue(userProperties, "0");
        
      if (myLogger.isLoggable(Level.FINER))  
      myLogger.finer("UserProperties.ini" + " created at " +
                                   UserConstants.USER_PROPERTIES_FILE_LOCATION +
                                   " with default system and password properties.");
    }
  }

  /**
   * Reads the version and revision keys of OVERALL_PROPERTIES, the same keys that migrateUser
   * later overwrites with the current Version values.
   */
  protected static String revisionString(IniFile iniFile) {
    return revisionString(iniFile, "OVERALL_PROPERTIES", "version", "revision");
  }

  protected static int buildNumber(IniFile iniFile) {
    return buildNumber(iniFile, "OVERALL_PROPERTIES", "buildnumber");
  }

  /**
   * Sorting by revision lets migrateUser run the steps in order and treat the last one as the
   * newest.
   */
  protected static List<AbstractUserMigration> getMigratorList() {
    List<AbstractUserMigration> migratorList = new ArrayList<AbstractUserMigration>();

    migratorList.add(new UserMigrator());

    Collections.sort(migratorList);
    return migratorList;
  }
}

/*
 * Serves as the base for user-file migration steps, each identified by a Revision built from a
 * revision string and a build number. Steps sort, compare equal and hash by that Revision alone,
 * so two steps with the same revision count as the same step. Static helpers rename, replace or
 * delete keys in one section of an IniFile and log each change at FINER.
 */
package cmg.services.usermgmt.userupdate;

import cmg.logging.LoggerFactory;
import cmg.services.config.Revision;
import cmg.util.IniFile;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractUserMigration implements UserMigration, Comparable<AbstractUserMigration> {
  protected final Revision myRevision;
  private static final String LOGGER_NAMESPACE = "module.User Management.User Manager";
  public static final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

  protected AbstractUserMigration(String revision, int build) {
    myRevision = new Revision(revision, build);
  }

  /**
   * A build of 0 is used when only a revision string is given.
   */
  protected AbstractUserMigration(String revision) {
    this(revision, 0);
  }

  public Revision getRevision() {
    return myRevision;
  }

  public int compareTo(AbstractUserMigration abstractUserMigration) {
    return myRevision.compareTo(abstractUserMigration.getRevision());
  }

  /**
   * Equality delegates to compareTo, so it agrees with the order used when steps are sorted; a
   * null argument or any other type gives false.
   */
  public boolean equals(Object o) {
    if (null != o && o instanceof AbstractUserMigration) {
      return compareTo((AbstractUserMigration) o) == 0;
    }
    return false;
  }

  public int hashCode() {
    return myRevision.hashCode();
  }

  public static void deleteProperty(String propertyName, IniFile iniFile, String section) {
    informChange(iniFile.fileName, section, "Removing property=" + propertyName + "");
    iniFile.deleteValue(section, propertyName);
  }

  /**
   * Order matters: the value is written under the new name before the old key is deleted, so it is
   * never absent from the section in between.
   */
  public static void changePropertyName(String oldPropertyName, String newPropertyName, IniFile iniFile, String section) {
    iniFile.setValue(section, newPropertyName, iniFile.getValue(section, oldPropertyName));
    informChange(iniFile.fileName, section, "Copying property=" + oldPropertyName + " to new property=" + newPropertyName);
    iniFile.deleteValue(section, oldPropertyName);
    informChange(iniFile.fileName, section, "Removing property=" + oldPropertyName);
  }

  /**
   * The old value is read first only so it can appear in the log line; the key is then deleted and
   * written again with the new value.
   */
  public static void changeProperty(String propertyName, String newPropertyValue, IniFile iniFile, String section) {
    String oldPropertyValue = iniFile.getValue(section, propertyName);
    iniFile.deleteValue(section, propertyName);
    iniFile.setValue(section, propertyName, newPropertyValue);
    informChange(iniFile.fileName, section, "Changing property=" + propertyName + " from value=" + oldPropertyValue + " to new value=" + newPropertyValue);
  }

  /**
   * The isLoggable guard skips building the message string when FINER is off.
   */
  public static void informChange(String fileName, String section, String message) {
    if (myLogger.isLoggable(Level.FINER))
      myLogger.finer("ConfigUpdater: " + message + " in file=" + fileName + " section=" + section + '.');
  }

}

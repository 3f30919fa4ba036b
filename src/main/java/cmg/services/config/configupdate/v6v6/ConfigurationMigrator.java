/*
 * Runs the build-specific migrators in ascending threshold order, choosing them by the build
 * number stored in OVERALL_PROPERTIES. Each one runs when the stored build is at or below its
 * threshold, so an older config also passes through every later step.
 */
package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.services.config.configupdate.v6v6.b30.ConfigurationMigratorDiameterSCTP;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * This Configuration migrator runs the build specific migrators that apply to
 * the build number stored in the OVERALL_PROPERTIES group of the Config.ini file.
 *
 */
public class ConfigurationMigrator extends AbstractJobMigration {

  @Override
  public boolean migrateConfig(IniFile iniFile) {

    // A missing build number counts as 0, which runs all four migrators; a non-numeric value makes
    // Integer.parseInt throw NumberFormatException.
    int cBuild = 0;
    String build = iniFile.getValue("OVERALL_PROPERTIES", "buildnumber");
    if (build != null) {
      cBuild = Integer.parseInt(build);
    }
    boolean m30Migrated = false;
    // The checks are independent of each other, so a stored build of 100 skips the 30 and 72 steps
    // and runs the 124 and 445 steps.
    if (cBuild <= 30) {
      m30Migrated = new cmg.services.config.configupdate.v6v6.b30.ConfigurationMigrator().migrateConfig(iniFile);
    }

    boolean m72Migrated = false;
    if (cBuild <= 72) {
      m72Migrated = new cmg.services.config.configupdate.v6v6.b72.ConfigurationMigrator().migrateConfig(iniFile);
    }

    boolean m124Migrated = false;
    if (cBuild <= 124) {
      m124Migrated = new ConfigurationMigratorDiameterSCTP().migrateConfig(iniFile);
      if(myLogger.isLoggable(Level.FINER))
        myLogger.finer("Config Migrator : Executed DiameterSCTP Config Migrator since the build number="+cBuild+". Config Migration status="+m124Migrated);
    }


    boolean m445Migrated = false;
    if (cBuild <= 445) {
      m445Migrated = new cmg.services.config.configupdate.v6v6.b445.ConfigurationMigrator().migrateConfig(iniFile);
    }

    // Each applicable migrator has already run by this point; the result is true if any of them
    // reported a change.
    return m30Migrated || m72Migrated || m124Migrated || m445Migrated;
  }

  /**
   * Constructor that marks this migrator as obsolete.
   * 
   */
  ConfigurationMigrator() {
    super("obsolete");
  }
}

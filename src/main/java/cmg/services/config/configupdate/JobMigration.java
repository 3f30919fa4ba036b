package cmg.services.config.configupdate;

import cmg.util.IniFile;

/**
 * Interface for all configuration migration or updating jobs.
 */
public interface JobMigration
{
    /**
     * Configuration migration method. The implementation should handle the config file contents and apply correct migration.
     * Note that this method should only be called with configs of one range.
     * @param iniFile The file to migrate.
     * @return True if something was migrated, false if not.
     */
    public boolean migrateConfig(IniFile iniFile);
}

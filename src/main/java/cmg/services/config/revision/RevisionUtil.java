package cmg.services.config.revision;

public class RevisionUtil
{
    /**
     * Get revision number of a file name without evaluating if it's normal config file or a crash backup.
     * Crash backups are treated as checked out revisions. For a config file the base and numerator rev are the
     * same.
     */
    public static int getRevisionNumber(String fileName)
    {
        // Both normal revisions and crash backups are resolved by ConfigName.getRev.
        return ConfigName.getRev(fileName);
    }
}

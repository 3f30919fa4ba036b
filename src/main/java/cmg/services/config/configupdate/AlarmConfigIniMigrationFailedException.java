package cmg.services.config.configupdate;

/**
 * Exception thrown by the alarmConfig.ini migrator if the migration fails.
 */
public class AlarmConfigIniMigrationFailedException
    extends Exception
{
    /** Auto generated serial version UUID.*/
    private static final long serialVersionUID = 1L;

    /**
     * Only the standard Exception constructors are provided; there are no extra fields.
     */
    public AlarmConfigIniMigrationFailedException()
    {
        super();
    }

    public AlarmConfigIniMigrationFailedException(final String message)
    {
        super(message);
    }

    public AlarmConfigIniMigrationFailedException(final Throwable cause)
    {
        super(cause);
    }

    public AlarmConfigIniMigrationFailedException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}

package cmg.mgmt.alarm;

/**
 * Should be thrown on errors with the configuration of alarms.
 *
 */
public class AlarmConfigurationException 
  extends Exception 
{
    private static final long serialVersionUID = 5599783701928150405L;

    /**
     * The key becomes the exception detail message unchanged.
     */
    public AlarmConfigurationException(String key) {
        super(key);
    }
}

package cmg.services.config;

import cmg.util.propertyvalidation.Validator;

/**
 * LoggingProfile represents the logging properties for a cmg.core.ManagedNode.
 *
 */
public class LoggingProfile extends NodeProfile {
	private static final long serialVersionUID = 7674072084506701751L;
	
	/**
     * Logsize in Kb
     */
    public Property logSize = new Property(this, 5000, "kB", 100, 50000);
    /**
     * Filter string for the log file
     */
    public Property filter = new Property(this, "*:2", true, new Validator[] {});
    /**
     * Filter string for the terminal
     */
    public Property terminalFilter = new Property(this, "*:0", true, new Validator[] {});
    /**
     * Flag if everything regardless of 'filter' should be traced or not (follow filter)
     */
    public Property globalTrace = new Property(this, false);
	/**
	 * Flag if the debug system is enabled
	 */
	public Property globalDebug = new Property(this, false);
	/**
     * Stack dump flag
     */
    public Property stackDump = new Property(this, true);
    /**
     * Flag if caller should be included in the log entries
     */
    public Property caller = new Property(this, false);

    /**
     * Creates a new LoggingProfile for ManagedNode.
     */
    public LoggingProfile(BaseSystem system) {
        super(system);
    }

}

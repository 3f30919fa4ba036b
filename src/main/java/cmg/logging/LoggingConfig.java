/*
 * LogManager instantiates this class on each configuration read, reapplying saved levels.
 */
package cmg.logging;

public class LoggingConfig {
    public LoggingConfig() {
        LoggerFactory.doRestore();
    }
}

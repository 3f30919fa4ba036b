package cmg.logging;

import java.util.logging.Level;

/**
 * Class <tt>LoggerData</tt> holds information about a Logger reflected from the online system into the management system. It stores the
 * Logger's name and actual Level that may be of enumerated type Level, or, if it is zero level, the actual property value.
 */
public class LoggerData {

    /**
     * unique name of a Logger that is set in the runtime online system.
     */
    private final String path;

    /**
     * actual enumerated value Level of a Logger, as obtained from the runtime online system.
     */
    private final Level level;

    /**
     * keeps the textual instance of the Level if it is obsolete. In that case the {@link #level} value is null;
     */
    private final String prevLogLevel;

    /**
     * Constructs a new <tt>LoggerData</tt> object initialized with the given data.
     *
     * @param aPath
     *            unique logger name.
     * @param aLevel
     *            the actual Level of known java.util.logging Level type.
     */
    public LoggerData(String aPath, Level aLevel) {
        path = aPath;
        level = aLevel;
        prevLogLevel = null;
    }

    /**
     * Constructs a new <tt>LoggerData</tt> object initialized with the given data. This constructor initializes a LoggerData with an obsolete
     * Level instance that is not to be found in the online system. This value is kept for possible later use.
     *
     * @param aPath
     *            unique logger name.
     * @param aPrevLevel
     *            string representation of the actual logger Level.
     */
    public LoggerData(String aPath, String aPrevLevel) {
        // Level stays null here; getLevel callers must use getPrevLogLevel instead.
        path = aPath;
        prevLogLevel = aPrevLevel;
        level = null;
    }

    /**
     * @return unique logger name.
     */
    public String getPath() {
        return path;
    }

    /**
     * @return the Logger's current Level.
     */
    public Level getLevel() {
        return level;
    }

    /**
     * @return string representation of the Logger's obsolete Level.
     */
    public String getPrevLogLevel() {
        return prevLogLevel;
    }

    @Override
    public String toString() {
        // Prints "name=LEVEL", falling back to the stored text level, or to an empty value when
        // both are null.
        return path + "=" + ((level == null) ? ((prevLogLevel == null) ? "" : prevLogLevel) : level.getName());
    }

}

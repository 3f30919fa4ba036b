package cmg.logging;

import cmg.logging.formatters.BusinessLogFormatter;
import cmg.logging.formatters.ModuleLogFormatter;
import cmg.logging.formatters.TransactionFormatter;
import cmg.logging.handlers.BufferHandler;
import cmg.logging.handlers.TraceDatabaseHandler;
import cmg.logging.handlers.TraceHandler;
import cmg.logging.profiles.AlarmLogFileProfile;
import cmg.logging.profiles.LoggerProfile;
import cmg.logging.profiles.ManagerLogFileProfile;
import cmg.logging.profiles.ServerLogFileProfile;
import cmg.logging.profiles.TracerLogFileProfile;
import cmg.services.Services;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * This class is used for management of {@link #loggers} and its {@link #handlers} and actual {@link #loggerProfile}. It serves as a central
 * logger storage and as such provides methods for creating loggers, setting their configuration and retrieving or changing that
 * configuration.
 */
public final class LoggerFactory {

    /**
     * Separator between some logger's name and its corresponding level in {@link LoggerProfile#savedString}.
     */
    public static final String LOGGER_LEVEL_SEPARATOR = ",";

    /**
     * Separator between particular pairs of logger's name and its corresponding level in {@link LoggerProfile#savedString}.
     */
    public static final String LOGGER_COMPONENT_SEPARATOR = ";";

    /**
     * The {@link Logger} for LoggerFactory itself.
     */
    public Logger myLogger;

    /**
     * Actual multiplier of maximum file size determined by the size of freshly set log files.
     */
    private static final int SIZE_MULTIPLIER = 1000;

    /**
     * Local loggerProfile that is being updated dynamically during process of creation.
     */
    private static LoggerProfile loggerProfile;

    private static LoggerFactory ref;

    /**
     * Handlers storage for all running server loggers. Each of them carries a LogStorage and a formatter for specific type of logger.
     */
    private static Map<String, BufferHandler> handlers = new HashMap<String, BufferHandler>();

    /**
     * Map of all logger's instances that represents all the currently running logger in a J2EE server.
     */
    private static Map<String, Logger> loggers = new HashMap<String, Logger>();

    /**
     * The temporary loggerNames stored when the profile is not yet available. Shall be used in case createLogger was called when logger
     * profiles have not been loaded yet.
     */
    private static final List<Logger> tempLoggerNames = new Vector<Logger>();

    static {
        // Makes LogManager instantiate LoggingConfig on every readConfiguration, which calls
        // doRestore instead of reading a properties file.
        System.setProperty("java.util.logging.config.class", LoggingConfig.class.getName());
    }

    /**
     * Constructs a new <tt>LoggerFactory</tt>.
     */
    private LoggerFactory() {
    }

    /**
     * Lazily creates the singleton and its own logger; doCreateLogger may call back into
     * getLogger, which re-enters here while ref is already set.
     */
    public synchronized static LoggerFactory getLoggerFactory() {
        if (ref == null) {
            ref = new LoggerFactory();
            ref.myLogger = ref.doCreateLogger(NameSpaces.Modules.LOGGER_FACTORY);
        }
        return ref;
    }

    /**
     * Initializes all root loggers by creating only dummy handlers which are set up to provide running online loggers before final
     * formatters and appenders are set up. For every root logger dummy handlers are put into storage map and set to the root loggers namely
     * {@link NameSpaces#MODULE_PREFIX}, {@link NameSpaces#BUSINESS_PREFIX}, {@link NameSpaces#TRACE_PREFIX},
     * {@link NameSpaces#TRANSACTION_PREFIX} and {@link NameSpaces#ENHANCED_TRACE_PREFIX}.
     */
    private static void setupRootLoggers() {
        createDummy(NameSpaces.MODULE_PREFIX);
        createDummy(NameSpaces.BUSINESS_PREFIX);
        createDummy(NameSpaces.TRACE_PREFIX);
        createDummy(NameSpaces.TRANSACTION_PREFIX);
        createDummy(NameSpaces.ENHANCED_TRACE_PREFIX);

    }

    private static void createDummy(String prefix) {
        Logger logger = Logger.getLogger(prefix);
        Handler h = new Handler() {

            @Override
            public void close() throws SecurityException {
            }

            @Override
            public void flush() {
            }

            @Override
            public void publish(LogRecord record) {
            }

        };

        // Records are buffered, up to 10000, in a handler that discards output until a real
        // handler replaces the wrapped one.
        BufferHandler bh = new BufferHandler(h, 10000, prefix);
        logger.addHandler(bh);
        logger.setUseParentHandlers(false);
        handlers.put(prefix, bh);

    }

    /**
     * Creates and returns a java.util.logging {@link Logger} under the given name. If the Logger instance already exists, it is returned.
     * Otherwise new logger instance is created, {@link Level#SEVERE} is set to it unless it already has a level, and it shall have its
     * handler configured at the end of initialization of the whole server.
     *
     * @param aLoggerName
     *            unique logger name.
     * @return {@link Logger} instance under the given unique name, which is also added to {@link #loggers} map.
     */
    public static synchronized Logger createLogger(String aLoggerName) {
        return getLoggerFactory().doCreateLogger(aLoggerName);
    }

    private synchronized Logger doCreateLogger(String aLoggerName) {
        Logger l = loggers.get(aLoggerName);
        if (null == l) {
            Logger logger = Logger.getLogger(aLoggerName);
            // create TraceHandler and update handler storage for trace handlers only
            if (aLoggerName.startsWith(NameSpaces.TRACE_PREFIX)) {
                logger.setLevel(Level.ALL);
                createTraceHandler(logger, new TransactionFormatter());
            } else if (!NameSpaces.ENHANCED_TRACE_PREFIX.equals(aLoggerName) && aLoggerName.startsWith(NameSpaces.ENHANCED_TRACE_PREFIX)) {
                createTraceDatabaseHandler(logger);
            }

            // set the default logger level
            if (null == logger.getLevel()) {
                logger.setLevel(Level.SEVERE);
            }

            // in case the profile was already initialized, we can add the logger to its list
            if (null != loggerProfile)
                updateDefinedLoggers(logger, loggerProfile);
            else
                tempLoggerNames.add(logger);

            loggers.put(aLoggerName, logger);
            // Ensures the root of this name carries a BufferHandler so records are not lost.
            checkHandler(logger);
            return logger;
        }
        return l;
    }

    private static void updateDefinedLoggers(Logger aLogger, final LoggerProfile loggerProfile) {
        // The trailing separator stops "module.A" from matching "module.AB". Only missing entries
        // are appended; existing levels are never overwritten.
        final String searchString = aLogger.getName() + LOGGER_LEVEL_SEPARATOR;
        final String componentString = searchString + aLogger.getLevel().getName() + LOGGER_COMPONENT_SEPARATOR;

        final String stableString = loggerProfile.savedString.getValueAsString();
        if (!stableString.contains(searchString))
            loggerProfile.savedString.setTextValue(stableString + componentString);

        final String actualString = loggerProfile.treeString.getValueAsString();
        if (!actualString.contains(searchString))
            loggerProfile.treeString.setTextValue(actualString + componentString);
    }

    public void setLoggerProfile(LoggerProfile loggerProfile) {
        // Assigns the static field through an instance; every factory shares the one profile.
        this.loggerProfile = loggerProfile;
        for (final Logger logger : tempLoggerNames) {
            updateDefinedLoggers(logger, this.loggerProfile);
        }
        tempLoggerNames.clear();
        // Applies the saved levels now that the profile exists.
        doRestore();
    }

    public void setupServerLogs(ServerLogFileProfile serverLogFileProfile) {
        loadTransactionLogger(serverLogFileProfile);
        loadModuleLogger(serverLogFileProfile);
        loadBusinessLogger(serverLogFileProfile);
        createLogger(NameSpaces.TRACE_PREFIX);
        restoreLogLevels();
    }

    public void setupAlarmServerLogs(AlarmLogFileProfile alarmLogFileProfile) {
        loadLogger(NameSpaces.MODULE_PREFIX, getModuleLogFileName(), new ModuleLogFormatter(), alarmLogFileProfile.moduleSize.getIntValue(),
                alarmLogFileProfile.moduleNumber.getIntValue());
        restoreLogLevels();
    }

    public void setupManagerLogs(ManagerLogFileProfile profile) {
        loadLogger(NameSpaces.MODULE_PREFIX, getModuleLogFileName(), new ModuleLogFormatter(), profile.moduleSize.getIntValue(),
                profile.moduleNumber.getIntValue());
        restoreLogLevels();
    }

    public void setupTracerLogs(TracerLogFileProfile profile) {
        loadLogger(NameSpaces.MODULE_PREFIX, getModuleLogFileName(), new ModuleLogFormatter(), profile.moduleSize.getIntValue(),
                profile.moduleNumber.getIntValue());
        restoreLogLevels();
    }

    public static void updateTreeString(Map<String, Set<String>> filter) {
        // Collator order gives a locale-sorted tree string.
        Map<String, String> treeStringMap = new TreeMap<String, String>(Collator.getInstance());
        for (final Map.Entry<String, String> entry : LoggerFactory.parseLoggerPropertyString(getProfile().savedString.getValueAsString())
                .entrySet()) {
            final String name = entry.getKey();
            final String[] split = name.split("\\.");

            // configured logger type (e.g. "module")
            final String loggerType = (split.length > 0) ? split[0] : name;

            boolean pass = false;
            if (NameSpaces.MODULE_PREFIX.equals(loggerType)) {
                pass = true;
            } else if (null != filter && (NameSpaces.BUSINESS_PREFIX.equals(loggerType) || NameSpaces.TRANSACTION_PREFIX.equals(loggerType)
                    || NameSpaces.TRACE_PREFIX.equals(loggerType))) {
                final String loggerNamespace = (split.length > 1) ? split[1] : "";
                final String loggerProcess = (split.length > 2) ? split[2] : "";

                // account logger without namespace
                if (loggerNamespace.isEmpty()) {
                    pass = true;
                } else if (NameSpaces.BUSINESS_PREFIX.equals(loggerType) && filter.containsKey(loggerNamespace)) {
                    // Business loggers pass only when the third name part is one of the
                    // namespace's listed processes.
                    pass = filter.get(loggerNamespace).contains(loggerProcess);
                } else {
                    pass = filter.containsKey(loggerNamespace);
                }
            }

            if (pass) {
                treeStringMap.put(entry.getKey(), entry.getValue());
            }
        }

        final StringBuilder builder = new StringBuilder();
        for (final Map.Entry<String, String> mapEntry : treeStringMap.entrySet()) {
            builder.append(mapEntry.getKey()).append(LOGGER_LEVEL_SEPARATOR);
            builder.append(mapEntry.getValue()).append(LOGGER_COMPONENT_SEPARATOR);
        }
        getProfile().treeString.setTextValue(builder.toString());
    }

    public static void saveLoggers(LoggerProfile actualProfile) {
        final Map<String, String> loggerLevels = LoggerFactory.parseLoggerPropertyString(getProfile().savedString.getValueAsString());
        for (final Map.Entry<String, String> entry : LoggerFactory.parseLoggerPropertyString(actualProfile.changedString.getValueAsString())
                .entrySet()) {
            // Changed levels override saved ones for the same logger name.
            loggerLevels.put(entry.getKey(), entry.getValue());
        }

        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, String> mapEntry : loggerLevels.entrySet()) {
            sb.append(mapEntry.getKey()).append(LOGGER_LEVEL_SEPARATOR);
            sb.append(mapEntry.getValue()).append(LOGGER_COMPONENT_SEPARATOR);
        }
        actualProfile.savedString.setTextValue(sb.toString());
        getLoggerFactory().setLoggerProfile(actualProfile);

        // Triggers LoggingConfig, and through it doRestore, to reapply levels.
        reloadLoggerConfiguration();
    }

    public static void restoreLogLevels() {
        reloadLoggerConfiguration();
    }

    private static void reloadLoggerConfiguration() {
        try {
            // Resets all loggers before LoggingConfig is invoked; doRestore then sets levels back
            // from the profile.
            LogManager.getLogManager().readConfiguration();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadTransactionLogger(ServerLogFileProfile serverLogFileProfile) {
        loadLogger(NameSpaces.TRANSACTION_PREFIX, getTransactionLogFileName(), new TransactionFormatter(), serverLogFileProfile.transactionSize
                .getIntValue(), serverLogFileProfile.transactionNumber.getIntValue());
        serverLogFileProfile.changedLoggers.put(NameSpaces.TRANSACTION_PREFIX, false);
    }

    private void loadModuleLogger(ServerLogFileProfile serverLogFileProfile) {
        loadLogger(NameSpaces.MODULE_PREFIX, getModuleLogFileName(), new ModuleLogFormatter(), serverLogFileProfile.moduleSize.getIntValue(),
                serverLogFileProfile.moduleNumber.getIntValue());
        serverLogFileProfile.changedLoggers.put(NameSpaces.MODULE_PREFIX, false);
    }

    private void loadBusinessLogger(ServerLogFileProfile serverLogFileProfile) {
        loadLogger(NameSpaces.BUSINESS_PREFIX, getBusinessLogFileName(), new BusinessLogFormatter(), serverLogFileProfile.businessSize
                .getIntValue(), serverLogFileProfile.businessNumber.getIntValue());
        serverLogFileProfile.changedLoggers.put(NameSpaces.BUSINESS_PREFIX, false);
    }

    private void loadLogger(String prefix, String fileName, Formatter formatter, int sizeInKB, int number) {
        // Size is in KB scaled by 1000, not 1024; 500 gives 500000 bytes per file.
        int sz = SIZE_MULTIPLIER * sizeInKB;
        // If the directory does not exist, we try to create it
        File dir = new File(getLogDirectory());
        if (!dir.exists()) {
            dir.mkdir();
        }
        Logger logger = createLogger(prefix);

        Handler fh;
        try {
            // Append mode; %g in the file name is the rotation generation, running from 0 to
            // number-1.
            fh = new FileHandler(fileName, sz, number, true);
            fh.setEncoding(Services.getDefaultCharsetName());
            fh.setFormatter(formatter);
            setOrUpdateHandler(logger, fh, 5000);

        } catch (IOException e) {
            getLogger().severe("Problem when creating FileHandler for " + logger.getName());
        }
    }

    /**
     * If there already exists an old handler, creation is not necesary since serve only needs to update handler's appender. Otherwise it's
     * necesary to create a new handler and add it to loggers user defined handler storage.
     * 
     * @param aLogger
     * @param aHandler
     * @param capacity
     */
    private static void setOrUpdateHandler(Logger aLogger, Handler aHandler, int capacity) {
        // The return value is not used.
        getLoggerRootName(aLogger);

        // check if old handler (BufferHandler)
        BufferHandler bh = null;
        for (final Handler h : aLogger.getHandlers()) {
            if (h instanceof BufferHandler) {
                bh = (BufferHandler) h;
                break;
            }
        }

        // An existing BufferHandler is reused so buffered records survive and it stays the one
        // attached handler; writes are locked while the wrapped handler is swapped.
        boolean updating = null != bh;
        try {
            if (updating) {
                // update if old exists
                bh.lockWriting();

                // remove and add new wrapped
                bh.removeHandler();
                bh.updateHandler(aHandler);
            } else {
                // otherwise create new and put to storage
                bh = new BufferHandler(aHandler, capacity, aLogger.getName());
                handlers.put(aLogger.getName(), bh);
                aLogger.addHandler(bh);
                aLogger.setUseParentHandlers(false);
            }
        } finally {
            if (updating)
                bh.unlockWriting();
        }

    }

    public static String getLoggerRootName(Logger aLogger) {
        String aLoggerName = aLogger.getName();
        String rootName = aLoggerName;
        int ndx = aLoggerName.indexOf('.');
        if (ndx != -1) {
            rootName = aLoggerName.substring(0, ndx);
        }
        return rootName;
    }

    /**
     * Creates a <tt>TraceHandler</tt> for the given Logger, setting given <tt>formatter</tt> object to the Handler. After doing so, calls
     * {@link #setOrUpdateHandler(Logger, Handler, int)}.
     *
     * @param aLogger
     *            the instance of the java.util.Logger to which the handler is being set.
     * @param formatter
     *            the formatter object that is set to the <tt>TraceHandler</tt>.
     */
    private static void createTraceHandler(Logger aLogger, Formatter formatter) {
        Handler handler = null;
        getLogger().finer("Creating TraceHandler for " + aLogger.getName());
        handler = new TraceHandler();
        getLogger().finer("TraceHandler created for " + aLogger.getName());
        handler.setFormatter(formatter);
        setOrUpdateHandler(aLogger, handler, 10000);
    }

    private static Logger getLogger() {
        return getLoggerFactory().myLogger;
    }

    /**
     * Creates a <tt>TraceDatabaseHandler</tt> for the given Logger, falling back to a <tt>TraceHandler</tt> if that fails. After doing so,
     * calls {@link #setOrUpdateHandler(Logger, Handler, int)}.
     *
     * @param aLogger
     *            the instance of the java.util.Logger to which the handler is being set.
     */
    private static void createTraceDatabaseHandler(Logger aLogger) {
        Handler handler = null;
        try {
            // Any failure building the database handler falls back to a plain TraceHandler.
            handler = new TraceDatabaseHandler();
        } catch (Exception e) {
            handler = new TraceHandler();
        }
        setOrUpdateHandler(aLogger, handler, 100);
    }

    private static String getLogDirectory() {
        return Services.getVarPath() + File.separator + "log";
    }

    private static String getModuleLogFileName() {
        return getLogDirectory() + File.separator + Services.getComponentName() + ".System.%g.log";
    }

    private static String getTransactionLogFileName() {
        return getLogDirectory() + File.separator + Services.getComponentName() + ".Transaction.%g.log";
    }

    private static String getBusinessLogFileName() {
        return getLogDirectory() + File.separator + Services.getComponentName() + ".Business.%g.log";
    }

    /**
     * Used to reconfigure logging according to the logger levels saved in the actual logger profile.
     */
    public static void doRestore() {
        try {
            // process the loggers levels - parse the changes
            if (null != loggerProfile) {
                for (final Map.Entry<String, String> entry : LoggerFactory.parseLoggerPropertyString(loggerProfile.savedString.getValueAsString())
                        .entrySet()) {
                    Logger l = loggers.get(entry.getKey());
                    if (l == null) {
                        // createLogger already stores it in the map; the put repeats that.
                        l = createLogger(entry.getKey());
                        loggers.put(entry.getKey(), l);
                    }
                    // Unparseable level text becomes SEVERE.
                    l.setLevel(LoggerFactory.getLevel(entry.getValue()));
                    checkHandler(l);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void checkHandler(Logger aLogger) {
        String rootName = getLoggerRootName(aLogger);
        // "etrace" loggers keep their own handlers and never get a root buffer.
        if (NameSpaces.ENHANCED_TRACE_PREFIX.equals(rootName))
            return;

        Logger rootLogger = Logger.getLogger(rootName);

        // check if old handler (BufferHandler)
        BufferHandler bh = null;
        for (final Handler h : rootLogger.getHandlers()) {
            if (h instanceof BufferHandler) {
                bh = (BufferHandler) h;
                break;
            }
        }

        if (null == bh) {
            bh = handlers.get(rootName);
            if (null == bh) {
                // create new
                createDummy(rootName);
            } else {
                // reattach
                rootLogger.addHandler(bh);
                rootLogger.setUseParentHandlers(false);
            }
        } else {
            // Keeps the storage map pointing at the handler actually attached to the root.
            handlers.put(rootName, bh);
        }
    }

    public static Map<String, String> parseLoggerPropertyString(String loggerLevelsString) {
        Map<String, String> result = new HashMap<String, String>();
        // Entries without exactly one "," are skipped; a duplicate name keeps its last level. An
        // empty string gives an empty map.
        String[] fields = loggerLevelsString.split(LOGGER_COMPONENT_SEPARATOR);
        for (final String elem : fields) {
            String[] pair = elem.split(LOGGER_LEVEL_SEPARATOR);
            if (2 == pair.length) {
                result.put(pair[0], pair[1]);
            }
        }
        return result;
    }

    public static Level getLevel(String lvl) {
        Level result = Level.SEVERE;
        try {
            result = Level.parse(lvl);
        } catch (Exception e) {

        }
        return result;
    }

    public static LoggerProfile getProfile() {
        return loggerProfile;
    }

}

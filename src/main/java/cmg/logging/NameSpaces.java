/*
 * Holds the root names and full names of the loggers that LoggerFactory creates. The first
 * dot-separated segment of a logger name picks the root logger and buffered handler it shares, and
 * the trace prefixes pick special handlers.
 */
package cmg.logging;

public class NameSpaces {

    public static final String MODULE_PREFIX = "module";
    public static final String BUSINESS_PREFIX = "business";
    public static final String TRANSACTION_PREFIX = "transaction";
    /**
     * Any logger whose name starts with this gets level ALL and its own TraceHandler.
     */
    public static final String TRACE_PREFIX = "trace";
    /**
     * Only names below this root, not the root itself, get a database handler, and the root
     * handler check skips this root.
     */
    public static final String ENHANCED_TRACE_PREFIX = "etrace";
    public static final String ACTIVITY = "activity";
    
    /**
     * Each name starts with "module.", so it falls under the module root, which the tree string
     * always keeps; spaces inside a segment are part of the name.
     */
    public static class Modules {
        public static final String LOGGER_FACTORY = "module.Logging.Logger Factory";
        public static final String PORT_HANDLER = "module.Services.Port Handler";
        public static final String SCHEDULER = "module.Services.Scheduler";
        public static final String CRITICAL_SCHEDULER = "module.Services.Critical Scheduler";
        public static final String COUNTER_HANDLER = "module.Services.Counter Handler";
        public static final String DISK_WATCHER = "module.Services.Disk Watcher";
        public static final String REPLICATION_WATCHER = "module.Services.Replication Watcher";
        public static final String MEMORY_WATCHER = "module.Services.Memory Watcher";
        public static final String CONNECTOR_FINDER = "module.Services.Connector Finder";
        public static final String DIAMETER_STACK = "module.Communication.Diameter Stack";
        public static final String RUNTIME_ENGINE = "module.Runtime Processing.Runtime Engine";
        public static final String TRANSACTION_HANDLER = "module.Runtime Processing.Transaction Handler";
        public static final String SESSION_HANDLER = "module.Runtime Processing.Session Handler";
        public static final String ONLINE_MODULE = "module.Online Module";
        public static final String COMPONENT_LOADER = "module.Online Module.Component Loader";
        public static final String DRAINER = "module.Online Module.Drainer";
        public static final String LAUNCHER_AND_DRAINER = "module.Online Module.LauncherAndDrainer";
    }

}

package cmg.services.performancemonitor;

import java.awt.Color;

/**
 * A collection of constants.
 *
 */
public interface PerformanceMonitorConstants
{
	// License Key
	String	LICENSE_KEY						= "CXC4010200/161";
	
    // Node names
    String  PERFORMANCE_MONNITOR_ROOT       = "Performance Monitor";

    // Text names
    String  PERFORMANCE_MONNITOR_NAME       = PERFORMANCE_MONNITOR_ROOT + " - ";
    String  UNSAVED_SYMBOL                  = "*";
    String  UNKNOWN                         = "unknown";
    String  UNNAMED                         = "Unnamed";
    String  UNDEFINED                       = "Undefined";
    String  INFINITY                        = "Infinity";
    String  UNKNOWN_ELEMENT                 = "Unknown element found";

    // Categories (derived from actual VM)
    String  GENERAL_INFORMATION             = "General Information";
    String  THREAD_INFORMATION              = "Thread Information";
    String  JVM_INFORMATION                 = "JVM Memory Information";
    String  GC_INFORMATION                  = "Garbage Collection Information";
    String  JAVA_INFORMATION                = "Java Information";
    // User defined categories
    String  MEMORY_CATEGORY                 = "Memory";
    String  THREAD_CATEGORY                 = "Threads";
    String 	UDC_CATEGORY					= "Custom Counters";

    // Text prefix
    String 	SERVER_HEADING_PREFIX						= PERFORMANCE_MONNITOR_ROOT + " - Server: ";
    String 	MP_HEADING_PREFIX							= ", Monitoring Program: ";
    String 	MP_DEFAULT_NAME								= "Untitled";
   	String 	EXPRESSION_PREFIX							= "\n[ Formula : ";
   	String 	EXPRESSION_NOT_AVAILABLE					= "Not Available";
   	String 	EXPRESSION_SUFFIX							= " ]";

    // Error Text
    String ERROR_MESSAGE                = null;
    String ERROR_DETAIL_MESSAGE         = null;
    String BLANK_STRING                 = "";

    // Error codes. Used for setting and retrieving error codes in performance monitors
    int NO_ERROR            = 0; // No error
    /**
     * These values match the codes in PerformanceMonitor, and both sets must stay equal because
     * codes cross between them.
     */
    int NOT_SUPPORTED       = 1; // Service not supported, used if, e.g., trying to fetch data from a monitor gone online
    int NO_SOURCE           = 2; // Unavailable source of information, used if something has deleted the source monitored
    int METHOD_ERROR        = 3; // Method reference could not be set up, used when performance monitor is created
    
    String ALARM_TEXT		= "Currently running performance monitors = ";

    // File suffixes
    String DATA_FILE_SUFFIX = ".data";
    String INFO_FILE_SUFFIX = ".info";
    String LOG_FILE_SUFFIX  = ".log";
    //File extension for settings
    String SETTINGS_FILE_EXTENTION  = ".setting";
    
    /**
     * Units differ between constants: the time frame and buffer are in ms, while this value
     * carries no unit here.
     */
    long DEFAULT_UPDATE_FREQ = 2;
    double DEFAULT_TIME_FRAME_MS = 60 * 1000;
    long DEFAULT_BUFFER_TIME_MS = 60 * 60 * 1000;
    /**
     * 25*60*60*1000 = 90,000,000, which still fits in int arithmetic before widening to long.
     */
    long MAXIMUM_BUFFER_TIME_MS = 25 * 60 * 60 * 1000; //25 hours in ms

    Color DEFAULT_BACKGROUND_COLOR = Color.WHITE;
    Color DEFAULT_GRID_COLOR       = Color.LIGHT_GRAY;
    Color DEFAULT_SERIES_COLOR     = Color.BLACK;
}

/*
 * Defines fixed string labels for user events, grouped as alarm, configuration, user and session,
 * server and manager, monitoring program, trace filter and tracer actions. It also holds values
 * for the kind of client application and for fields that hold no real value.
 */
package cmg.services;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * after changing a value, recompile those classes too.
 */
public class UserEventConstants {
	// Alarm API
	public final static String ACKNOWLEDGE_ALARM = "Acknowledge Alarm";
	public final static String CEASE_ALARM = "Cease Alarm";
	/**
	 * One label covers both adding and editing an alarm, so the text alone does not tell the two
	 * apart.
	 */
	public final static String CONFIGURE_ALARM = "Add/Edit Alarm";
	public final static String DELETE_ALARM = "Delete Alarm";
	public final static String STOP_ALARM_SERVER = "Stop Alarm Server";
	public final static String PROPERTIES_ALARM = "Configure Alarm Server's Properties";

	// Configuration handling
	public final static String ASSIGN_CONFIG = "Assign Configuration";
	public final static String DELETE_CONFIG = "Delete Configuration";
	public final static String DRAIN_CONFIG = "Drain Configuration";
	/**
	 * Opening and viewing a configuration share this one label.
	 */
	public final static String OPEN_CONFIG = "Open/View Configuration";
	public final static String SAVE_CONFIG = "Save Configuration";
	public final static String START_CONFIG = "Start Configuration";
	public final static String STOP_CONFIG = "Stop Configuration";
	public final static String UNASSIGN_CONFIG = "Unassign Configuration";
	public final static String CHECKOUT_CONFIG = "Checkout Configuration";
	public final static String CHECKIN_CONFIG = "Checkin Configuration";
	public final static String UNCHECKOUT_CONFIG = "Uncheckout Configuration";

	// User session management
	public final static String ADD_USER = "Add User";
	public final static String CHANGE_PASSWORD = "Change Password";
	public final static String CHANGE_PASSWORD_AT_NEXT_LOGIN = "Change Password At Next Login";
	public final static String EDIT_USER = "Edit User's Properties";
	public final static String LOCK_USER = "Lock User";
	public final static String REMOVE_USER = "Remove User";
	public final static String SEND_MESSAGE = "Send Message";
	public final static String TERMINATE_USER_SESSION = "Terminate Session";
	public final static String UNLOCK_USER = "Unlock User";
	/**
	 * Leaving the GUI without logging out gets its own label, kept apart from USER_LOGOUT.
	 */
	public final static String USER_EXIT_WITHOUT_LOGOUT = "Exit GUI (No Logout)";
	public final static String USER_LOGIN = "User Login";
	public final static String USER_LOGOUT = "User Logout";

	/**
	 * The constants below have no group heading; by their values they name server, manager,
	 * session, statistics, license, preference and logger actions.
	 */
	public final static String CLEAR_SESSIONS = "Clear Sessions";
	public final static String CONFIGURE_CONNECTION_POOL = "Configure Connection Pool Settings";
	public final static String START_COLLECTING_STATISTICS = "Start Collecting Statistics";
	public final static String STOP_COLLECTING_STATISTICS = "Stop Collecting Statistics";
	public final static String STATISTICS_SAVER = "Save Statistics";
	public final static String STOP_SERVER = "Stop Server";
	public final static String PROPERTIES_SERVER = "Configure Online Gateway Server Properties";
	public final static String STOP_MANAGER = "Stop Manager";
	public final static String EDIT_PREFERENCES = "Edit Preferences";
	public final static String EDIT_SYSTEM_PASSWORD_SETTINGS = "Edit Password & System Settings";
	public final static String PROPERTIES_MANAGER = "Configure Manager's Properties";
	public final static String REFRESH_LICENSE = "Refresh License";
	public final static String SET_LOGGER = "Configure Logger Level";

	/**
	 * These two short values name the kind of client application rather than an action.
	 */
	public static final String CLIENT_APPLICATION_CLI = "CLI";
	public static final String CLIENT_APPLICATION_GUI = "GUI";
	/**
	 * These are placeholder values for fields that could not be fetched, are unknown or do not
	 * apply; TAMPERED stands out as the only all-uppercase value here.
	 */
	public static final String UNFETCHABLE = "Unfetchable";
	public static final String UNKNOWN = "Unknown";
	public static final String NOT_APPLICABLE = "Not Applicable";
	public static final String TAMPERED = "TAMPERED";
	
	/**
	 * These eight values report something that already happened, in the past tense, unlike the
	 * imperative action labels above.
	 */
	public static final String MONITORING_PROGRAM_STARTED = "Monitoring Program Started";
	public static final String MONITORING_PROGRAM_STOPPED = "Monitoring Program Stopped";
	public static final String MONITORING_PROGRAM_SAVED = "Monitoring Program Saved";
	public static final String MONITORING_PROGRAM_DELETED = "Monitoring Program Deleted";
	public static final String TRACE_FILTER_STARTED = "Trace Filter Started";
	public static final String TRACE_FILTER_STOPPED = "Trace Filter Stopped";
	public static final String TRACE_FILTER_SAVED = "Trace Filter Saved";
	public static final String TRACE_FILTER_DELETED = "Trace Filter Deleted";
	
	/**
	 * These follow the same Stop and Configure Properties pattern as the alarm server, server and
	 * manager labels.
	 */
	public final static String STOP_TRACER = "Stop Tracer";
	public final static String PROPERTIES_TRACER = "Configure Tracer's Properties";
}

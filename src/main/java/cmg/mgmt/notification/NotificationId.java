package cmg.mgmt.notification;

import cmg.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A class keeping the notification ids and possibility to get names from id
 * values.
 */
public final class NotificationId {
	private static final String LOGGER_NAMESPACE = "module.Alarm Management";
    private static final Logger myLogger = LoggerFactory
    		.createLogger(LOGGER_NAMESPACE);
    
    /** Constant to keep NOTIFICATIONS_FILE. */
    private static final String NOTIFICATIONS_FILE =
        "cmg/mgmt/notification/Notifications.xml";

    /**
     * Read once at class load; the custom file lives under the installation etc directory and may
     * be absent.
     */
    private static final String CUST_NOTIFICATIONS_FILE = cmg.services.Services.getEtcPath()
    		+ "/alarm/CustomNotification/Customnotification.xml";    
    
    /** All loaded notifications keyed by name. */
    private static Map<String, NotificationInfo> notifications = null;

    /**
     * Guards loading and replacing the shared map so concurrent callers never see a half-built
     * one.
     */
    private static Object notificationsMutex = new Object();
    /**
     * Last seen modification time of the custom file; 0 forces nothing on its own, since
     * lastModified also returns 0 for a missing file.
     */
    private static long customFileChanged = 0;   
    
    /**
     * Simple utility class should not have anything else than static methods etc.
     */
    private NotificationId() {
    }
    
    /**
     * This notification indicates that a user has logged in.
     */
    public static final int USER_LOGGED_IN = 
        getNotificationId("USER_LOGGED_IN");

	/**
	 * This notification indicates that a user has been added to the system.
	 */
	public static final int USER_ADDED = 
		getNotificationId("USER_ADDED");

	/**
	 * This notification indicates that a user has been deleted from the system.
	 */
	public static final int USER_DELETED = 
		getNotificationId("USER_DELETED");

	/**
	 * This notification indicates that a user has been updated in the system.
	 */
	public static final int USER_UPDATED = 
		getNotificationId("USER_UPDATED");

    /**
     * This notification indicates that the password settings have been changed.
     */
    public static final int PASSWORD_SETTINGS_CHANGED = 
        getNotificationId("PASSWORD_SETTINGS_CHANGED");
    
    /**
     * This notification tells that the user has been locked.
     */
    public static final int USER_LOCKED = 
        getNotificationId("USER_LOCKED");
    
    /**
     * This notification tells that the user has been unlocked.
     */
    public static final int USER_LOCKED_CEASED = 
        getNotificationId("USER_LOCKED_CEASED");
    
    /**
     * This notification indicates that a user has failed to log in to the 
     * system.
     */
    public static final int USER_LOGIN_FAILURE = 
    	getNotificationId("USER_LOGIN_FAILURE");
    
    /**
     * Cease of USER_LOGGED_IN.
     */
    public static final int USER_LOGGED_IN_CEASED = 
        getNotificationId("USER_LOGGED_IN_CEASED");
    
    /**
     * This notification indicates someone tampered the file which contains event information.
     */
    public static final int USER_EVENT_FILE_TAMPERED =
    	getNotificationId("USER_EVENT_FILE_TAMPERED");
    
    /**
     * This notification indicates that someone deleted the file which contains user event information.
     */
    public static final int USER_EVENT_FILE_DELETED =
    	getNotificationId("USER_EVENT_FILE_DELETED");

    /**
     * This notification tells that the license is expired.
     */
    public static final int LICENSE_EXPIRED = 
    	getNotificationId("LICENSE_EXPIRED");

    /**
     * This notification tells that the license is about to expire.
     */
    public static final int LICENSE_ABOUT_TO_EXPIRE = 
    	getNotificationId("LICENSE_ABOUT_TO_EXPIRE");

	/**
	 * This notification tells that the throughput of the node has reached a 
	 * maximum allowed throughput.
	 */
	public static final int LICENSE_THROUGHPUT_EXCEEDED = 
		getNotificationId("LICENSE_THROUGHPUT_EXCEEDED");

	/**
	 * This notification tells that a requested license is not available.
	 */
	public static final int LICENSE_NOT_AVAILABLE = 
		getNotificationId("LICENSE_NOT_AVAILABLE");
	
	/**
	 * This notification indicates that the node cannot contact the sentinel server . 
	 */
	public static final int SENTINEL_CONTACT_FAILED = 
        getNotificationId("SENTINEL_CONTACT_FAILED");

	
	/**
	 * This notification indicates that the node license has expired.
	 */
	public static final int NODE_LICENSE_EXPIRED= 
        getNotificationId("NODE_LICENSE_EXPIRED");
	
	/**
	 * This notification indicates that a successful sentinel contact is established . 
	 */
	public static final int SENTINEL_CONTACT_SUCCESSFUL= 
        getNotificationId("SENTINEL_CONTACT_SUCCESSFUL");
	
    /**
     * This notification indicates that the configuration is changed.
     */
    public static final int CONFIG_UPDATED = 
    	getNotificationId("CONFIG_UPDATED");

    /**
     * This notification indicates that the component isn't running.
     */
    public static final int CONFIG_NOT_RUNNING = 
    getNotificationId("CONFIG_NOT_RUNNING");

    /**
     * Cease of CONFIG_NOT_RUNNING.
     */
    public static final int CONFIG_NOT_RUNNING_CEASE = 
    getNotificationId("CONFIG_NOT_RUNNING_CEASE");

    public static final int CONFIG_STOPPED  = 
        getNotificationId("CONFIG_STOPPED");
    
    public static final int CONFIG_STARTED = getNotificationId("CONFIG_STARTED");
    public static final int CONFIG_DRAINING = getNotificationId("CONFIG_DRAINING");
    public static final int COMPONENT_TERMINATED = getNotificationId("COMPONENT_TERMINATED");
    public static final int COMPONENT_RESTARTED = getNotificationId("COMPONENT_RESTARTED");    
    
    public static final int INTCOM_CONFIGMGR = getNotificationId("INTCOM_CONFIGMGR");
    public static final int INTCOM_CONFIGMGR_CEASE = getNotificationId("INTCOM_CONFIGMGR_CEASE");
    
    public static final int INTCOM_USERMGR = getNotificationId("INTCOM_USERMGR");
    public static final int INTCOM_USERMGR_CEASE = getNotificationId("INTCOM_USERMGR_CEASE");
        
    public static final int INTCOM_EVENTMGR = getNotificationId("INTCOM_EVENTMGR");
    public static final int INTCOM_EVENTMGR_CEASE = getNotificationId("INTCOM_EVENTMGR_CEASE");
     
    public static final int INTCOM_ALARMMGR = getNotificationId("INTCOM_ALARMMGR");
    public static final int INTCOM_ALARMMGR_CEASE = getNotificationId("INTCOM_ALARMMGR_CEASE");
    
    public static final int INTCOM_NODE = getNotificationId("INTCOM_NODE");
    public static final int INTCOM_NODE_CEASE = getNotificationId("INTCOM_NODE_CEASE");
    
    public static final int INTCOM_ALARM_PROFILE = getNotificationId("INTCOM_ALARM_PROFILE");
    public static final int INTCOM_ALARM_PROFILE_CEASE = getNotificationId("INTCOM_ALARM_PROFILE_CEASE");
    
    public static final int INTCOM_ALARMMGR_RMI = getNotificationId("INTCOM_ALARMMGR_RMI");
    public static final int INTCOM_ALARMMGR_RMI_CEASE = getNotificationId("INTCOM_ALARMMGR_RMI_CEASE");
	
    public static final int INTCOM_ALARMMGR_LOG = getNotificationId("INTCOM_ALARMMGR_LOG");
    public static final int INTCOM_ALARMMGR_LOG_CEASE = getNotificationId("INTCOM_ALARMMGR_LOG_CEASE");
    
    public static final int INTCOM_ALARMMGR_CONFIG = getNotificationId("INTCOM_ALARMMGR_CONFIG");
    public static final int INTCOM_ALARMMGR_CONFIG_CEASE = getNotificationId("INTCOM_ALARMMGR_CONFIG_CEASE");
    
    public static final int INTCOM_PERFORMANCE = getNotificationId("INTCOM_PERFORMANCE");
    public static final int INTCOM_PERFORMANCE_CEASE = getNotificationId("INTCOM_PERFORMANCE_CEASE");

    
    /**
     * This notification indicates that the notification manager can't contact the manageed manager/application.
     */
    public static final int MANAGER_CONTACT_FAILED = getNotificationId("MANAGER_CONTACT_FAILED");
    
    public static final int MANAGER_CONTACT_FAILED_CEASE = getNotificationId("MANAGER_CONTACT_FAILED_CEASE");

    
    /**
     * This notification indicates that the server is terminated.
     */
    public static final int SERVER_TERMINATED = 
    	getNotificationId("SERVER_TERMINATED");

    public static final int FILE_READ_ERROR = 
    getNotificationId("FILE_READ_ERROR");

    
    public static final int FILE_READ_ERROR_CEASE = 
    getNotificationId("FILE_READ_ERROR_CEASE");
    
    
    public static final int FILE_WRITE_ERROR = 
    getNotificationId("FILE_WRITE_ERROR");
    
    
    public static final int FILE_WRITE_ERROR_CEASE = 
    getNotificationId("FILE_WRITE_ERROR_CEASE");

	/**
	 * This notification indicates that a new congestion level has been set.
	 */
	public static final int CONGESTION_ACTIVE_LEVEL_CHANGE = 
		getNotificationId("CONGESTION_ACTIVE_LEVEL_CHANGED");
	
	/**
	 * This notification indicates that the congestion control function is
	 * active for this node.
	 */
	public static final int CONGESTION_LEVEL_ACTIVE = 
		getNotificationId("CONGESTION_LEVEL_ACTIVE");	

	/**
	 * This notification indicates that the congestion control function is
	 * not active for this node.
	 */
	public static final int CONGESTION_LEVEL_NOT_ACTIVE =
		getNotificationId("CONGESTION_NOT_ACTIVE");

	/**
	 * This notification indicates that a runtime update started or
	 * stopped
	 */
	public static final int RUNTIME_UPDATE_EVENT = 
		getNotificationId("RUNTIME_UPDATE_EVENT");

	public static final int RUNTIME_UPDATE_EVENT_CEASE = 
		getNotificationId("RUNTIME_UPDATE_EVENT_CEASE");
	
    public static final int SESSION_PERSISTENT_OPERATION_FAILURE = 
		getNotificationId("SESSION_PERSISTENT_OPERATION_FAILURE");
	
    public static final int SESSION_PERSISTENT_OPERATION_OK = 
		getNotificationId("SESSION_PERSISTENT_OPERATION_OK");

    public static final int TRACER_DATABASE_ERROR = getNotificationId("TRACER_DATABASE_ERROR");

    public static final int TRACER_DATABASE_ERROR_CEASE = 
        getNotificationId("TRACER_DATABASE_ERROR_CEASE");

    public static final int TRACER_LIMIT_EXCEED_STOP = getNotificationId("TRACER_LIMIT_EXCEED_STOP");

    public static final int TRACER_LIMIT_EXCEED_WARN = getNotificationId("TRACER_LIMIT_EXCEED_WARN");

    public static final int TRACE_SERVER_NOT_CONNECTED = getNotificationId("TRACE_SERVER_NOT_CONNECTED");

    public static final int TRACE_SERVER_CONNECTED = getNotificationId("TRACE_SERVER_CONNECTED");

    public static final int TRACER_LIMIT_EXCEED_WARN_CEASE = 
        getNotificationId("TRACER_LIMIT_EXCEED_WARN_CEASE");

    public static final int TRACER_LIMIT_EXCEED_STOP_CEASE = 
        getNotificationId("TRACER_LIMIT_EXCEED_STOP_CEASE");

    
    public static final int MONITORING_PROGRAM_STARTED = 
        getNotificationId("MONITORING_PROGRAM_STARTED");
    
    public static final int MONITORING_PROGRAM_STOPPED = 
        getNotificationId("MONITORING_PROGRAM_STOPPED");
    
    /** Http BE Connection Fault. */
    public static final int HTTP_BACK_CONN_ERROR =
                getNotificationId("HTTP_BACK_CONN_ERROR");
    
    /** Http BE connection is UP. */
    public static final int HTTP_BACK_CONN_CEASE =
                getNotificationId("HTTP_BACK_CONN_CEASE");
    
    /** Connection to the WSBE was faulty. */
    public static final int WSBE_CONN_ERROR =
        getNotificationId("WSBE_CONN_ERROR");
    
    /** Connection to the WSBE was restored. */
    public static final int WSBE_CONN_CEASE =
        getNotificationId("WSBE_CONN_CEASE");
    
    /** This notification indicates that a CDR file was rejected. */
    public static final int REJECTED_CDR_NOTIFICATION =
        getNotificationId("REJECTED_CDR_NOTIFICATION");

    /** This notification indicates that a rejected CDR exists. */
    public static final int REJECTED_CDR_EXISTS_NOTIFICATION =
        getNotificationId("REJECTED_CDR_EXISTS_NOTIFICATION");

    /** Cease of REJECTED_CDR_EXISTS_NOTIFICATION. */
    public static final int REJECTED_CDR_EXISTS_CEASE_NOTIFICATION =
        getNotificationId("REJECTED_CDR_EXISTS_CEASE_NOTIFICATION");
    
    public static final int FILE_TRANSFER_THROUGH_FTP_FAILED = 
        getNotificationId("FILE_TRANSFER_THROUGH_FTP_FAILED" );
    
    public static final int FILE_TRANSFER_THROUGH_FTP_RECOVERED = 
        getNotificationId("FILE_TRANSFER_THROUGH_FTP_RECOVERED" );
    
    
    /** GTPP Transport Backend connection error. */
    public static final int GTPP_BE_CONN_ERROR = 
        getNotificationId("GTPP_BE_CONN_ERROR");

    /** GTPP Transport Backend connection recovered. */
    public static final int GTPP_BE_CONN_CEASE = 
        getNotificationId("GTPP_BE_CONN_CEASE");

    /** GTPP Transport Backend version specified using unsupported value. */
    public static final int GTPP_BE_VERSION_UNSUPPORTED = 
        getNotificationId("GTPP_BE_VERSION_UNSUPPORTED");

    /** Notification informing that status handling was not configured at the remote peer. */
    public static final int GTPP_BE_STATUS_HANDLING_NOT_CONFIGURED = 
        getNotificationId("GTPP_BE_STATUS_HANDLING_NOT_CONFIGURED");

    /** GTTP transport backend attempted to write CDR to file. */
    public static final int GTPP_BE_CDR_WRITTEN_TO_FILE = 
        getNotificationId("GTPP_BE_CDR_WRITTEN_TO_FILE");
    
    /**
     * This method is used to convert a notification name to a notification id.
     * 
     * @param name
     *            the notification name
     * @return the notification id or 0 if no notification id for the
     *         specified name could be found
     */
    public static int getNotificationId(final String name) {
    	// 0 is the fallback id for an unknown name, so callers holding 0 cannot tell which
    	// notification was meant.
    	int retId = 0;
        NotificationInfo notificationInfo = getNotificationInfo(name);
        if(notificationInfo == null) {
            // The message names only the main file, though the name may also be looked for in the
            // custom file.
            myLogger.severe("Notification '" + name
            		+ "' is not defined in : " + NOTIFICATIONS_FILE);
        } else {
        	retId = notificationInfo.getId();
        }
        
        return retId;
    }

    /**
     * This method is used to convert a notification id to a notification name.
     * 
     * @param id
     *            the notification id
     * @return the name of the notification or <code>emptyString</code> if no
     *         name for the specified id could be found
     */
    public static String getNotificationName(final int id) {
    	String retName = "";
        NotificationInfo notificationInfo = getNotificationInfo(id);
        if(notificationInfo != null) {
        	retName = notificationInfo.getName();
        } 
        return retName;
    }

    /**
     * This method is used to convert a notification name to a notification info.
     * 
     * @param name
     *            the notification name
     * @return the notification information or <code>null</code> if no
     *         information for the specified name could be found
     */
    public static NotificationInfo getNotificationInfo(final String name) {
        return getNotificationsMap().get(name);
    }
    
    /**
     * This method is used to convert a notification id to a notification info.
     * Note since there is no map with id as key it is necessary to go through
     * all the notifications and try to find the notification info using the 
     * specified id.
     * 
     * @param id
     *            the notification id
     * @return the notification information or <code>null</code> if no
     *         information for the specified id could be found
     */
    public static NotificationInfo getNotificationInfo(final int id) {
        // Linear scan over all definitions; with duplicate ids the first one found in map order
        // wins, which is not defined for a HashMap.
        Collection<NotificationInfo> notifications = getNotifications();

        for (NotificationInfo info : notifications) {
            if (info.getId() == id) {
                return info;
            }
        }

        return null;
    }
    
    /**
     * This method is for initialization of the notifications.
     * @param filename
     * 			The filename.
     * @param loadFromClassPath
     * 			Whether the file is loaded from the class path.
     */
    private static Map<String, NotificationInfo> readNotifications(final String filename,boolean loadFromClassPath) {
        Map<String, NotificationInfo> result = new HashMap<String, NotificationInfo>();
        List<NotificationInfo> notList;
        try {
            notList = NotificationDefinitionParser.getNotifications(filename, loadFromClassPath);
            if(null != notList) {
            	myLogger.info("Loaded the notification definition file: "+filename);
            	for (NotificationInfo info : notList) {
            		// Names are the map keys, so a later definition with the same name replaces an
            		// earlier one from the same file.
            		result.put(info.getName(), info);            
            	}	
            }else {
            	// Reached only when parsing produced no document; the returned map is then empty.
            	myLogger.severe("Not possible to load and parse file notification " +
            			"definition file: "+filename );
            }
            

        } catch (ParserConfigurationException e) {
        	myLogger.severe("Not possible to load and parse file notification " +
        			"definition file: "+filename+". " + e.getMessage() );

        } catch (IOException e) {
        	myLogger.severe("Not possible to load and parse file notification " +
        			"definition file: "+filename+". " + e.getMessage() );

        } catch (SAXException e) {
        	myLogger.severe("Not possible to load and parse file notification " +
        			"definition file: "+filename+". " + e.getMessage() );

        }

        // Never returns null; on any failure the map is empty, so callers keep working with no
        // definitions from this file.
        return result;
    }

    /**
     * Returns a Collection of all NotificationInfo objects.
     * 
     * @return a Collection of all NotificationInfo objects
     */
    public static Collection<NotificationInfo> getNotifications() {
        return getNotificationsMap().values();
    }   
    
    /**
     * This method will return a map representation of all currently defined 
     * notifications. Notifications defined in the custom notification xml file
     * replace those with the same name in the main notification xml file.
     * The notifications are reloaded if the custom notification xml file has
     * been updated.
     * @return a map representation of all notifications
     */
    private static Map<String, NotificationInfo> getNotificationsMap() {
    	synchronized(notificationsMutex) {
    		// A missing custom file gives 0, which never triggers a reload.
    		long customFileChangedTimestamp = 
    			new File(CUST_NOTIFICATIONS_FILE).lastModified();
    		
    		// The whole map is rebuilt from both files only when first needed or when the custom
    		// file has a newer modification time.
    		if (notifications == null || 
    				customFileChangedTimestamp > customFileChanged) {
    			notifications = readNotifications(NOTIFICATIONS_FILE,true);
    			Map<String, NotificationInfo> custNotifications = readNotifications
    					(CUST_NOTIFICATIONS_FILE,false);
    			if(custNotifications != null) {
    				   // Custom entries are applied last so they replace main entries with the
    				   // same name.
    				   notifications.putAll(custNotifications);		    		
    			}
    			customFileChanged = customFileChangedTimestamp;
    		}
    	}
    	// The returned map is shared and is the one later reads see until a reload swaps it;
    	// callers iterating values can overlap with a reload.
    	return notifications;
    }
    
}

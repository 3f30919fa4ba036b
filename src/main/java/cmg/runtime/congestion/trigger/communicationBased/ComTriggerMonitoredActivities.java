/*
 * Static lookup from a fully qualified activity name to the notification pairs monitored for it. A
 * HashMap is filled once, when the class loads, from every MonitoredActivities constant.
 * isMonitored checks a name against it, and getTriggerInfo turns a hit into a fresh
 * ComTriggerMonitorInformation carrying that constant's pairs. Lookups are exact, case-sensitive
 * string matches, so a name matches only if it equals a constant's FQN character for character.
 */
package cmg.runtime.congestion.trigger.communicationBased;

import java.util.HashMap;
import java.util.Map;

/**
 * Structure used to provide all information about Monitored classes.
 */
public class ComTriggerMonitoredActivities {	

	private static Map<String, MonitoredActivities> activities = new HashMap<String, MonitoredActivities>();
	  static {
	    // The FQNs of all constants are distinct, so each constant gets its own entry and none
	    // overwrites another.
	    for (MonitoredActivities activity : MonitoredActivities.values()) {
	      activities.put(activity.getName(), activity);
	    }
	  }
	   
	  public static boolean isMonitored(String aName) {
		  return activities.containsKey(aName);
	  }
	   
	  /**
	   * Returns null for an unknown name. Each call builds a new object whose name and
	   * configuration are still unset, while its pair array is the one held by the enum constant
	   * itself.
	   */
	  public static ComTriggerMonitorInformation getTriggerInfo(String aName) {
		  ComTriggerMonitorInformation result = null;  
		  MonitoredActivities activity = activities.get(aName);
		  if (activity != null){
			  result = new ComTriggerMonitorInformation(activity.getNotificationPair());
		  }
		  return result;
	  }
	   
	  /**
	   * Each NotificationsPair is built while the enum initialises, so every raise/cease name is
	   * resolved to an id through NotificationId once, at class load.
	   */
	  public enum MonitoredActivities{
		  //FQN, notificationToMonitor
		  ABM ("cmg.stdapp.abm.Abm", new NotificationsPair[]{
			  							new NotificationsPair("ABM_CONN_ESTAB_ERROR", "ABM_CONN_ESTAB_SUCC")
		  								}),
		  /**
		   * The key is a package name rather than a class name, and only a source reporting
		   * exactly that string will match.
		   */
		  CHARGINGSYSTEMRPC ("cmg.stdapp.rpc", new NotificationsPair[]{
		  								new NotificationsPair("RPC_BACK_CONN_LOST", "RPC_BACK_CONN_LOST_CEASE"),
		  								new NotificationsPair("RPC_BACK_CONN_ESTAB_ERROR", "RPC_BACK_CONN_ESTAB_ERROR_CEASE")
		  								}),
		  COMBINEDFTPDISTRIBUTOR("cmg.stdapp.ftp.distribution.combined.CombinedFtpDistributor", new NotificationsPair[]{
		  								new NotificationsPair("FTP_COMB_CONN_ESTAB_ERROR","FTP_COMB_CONN_ESTAB_ERROR_CEASE")
		  								}),
		  DATABASEDISTRIBUTOR("cmg.stdapp.database.DatabaseDistributor", new NotificationsPair[]{
		  								new NotificationsPair("DB_DISTR_COM_ERROR", "DB_DISTR_CONN_CEASE")
		  								}),
		  DIAMETERACTIVITY("cmg.stdapp.diameter.backend.DiameterActivity", new NotificationsPair[]{
		  								new NotificationsPair("DIAM_CHARGING_BACK_CONN_ERROR","DIAM_CHARGING_BACK_CONN_CEASE")
		  								}),
		  DIAMETERPROXY("cmg.stdapp.ccn.DiameterProxy", new NotificationsPair[]{
		  								new NotificationsPair("DIAM_BACK_CONN_LOST", "DIAM_BACK_CONN_LOST_CEASE"),
		  								new NotificationsPair("DIAM_BACK_CONN_ESTAB_ERROR","DIAM_BACK_CONN_ESTAB_ERROR_CEASE")
		  								}),
		  DISKDISTRIBUTOR("cmg.stdapp.disk.DiskDistributor", new NotificationsPair[]{
		  								new NotificationsPair("DISK_DISTR_FILE_ERROR", "DISK_DISTR_FILE_CEASE")
		  								}),
		  FTPDISTRIBUTOR("cmg.stdapp.ftp.distribution.standard.FtpDistributor", new NotificationsPair[]{
		  								new NotificationsPair("FTP_STD_CONN_ESTAB_ERROR", "FTP_STD_CONN_ESTAB_ERROR_CEASE")
		  								}),
		  GCAP("cmg.stdapp.gcap.Gcap", new NotificationsPair[]{
		  								new NotificationsPair("GCAP_CONN_ESTAB_ERROR", "GCAP_CONN_ESTAB_ERROR_CEASE"),
		  								new NotificationsPair("GCAP_CONN_LOST_ERROR","GCAP_CONN_LOST_ERROR_CEASE")
		  								}),
		  HTTPBACKEND("cmg.stdapp.http.backend.HttpBackend", new NotificationsPair[]{
		  								new NotificationsPair("HTTP_BACK_CONN_ERROR", "HTTP_BACK_CONN_CEASE")
		  								}),
		  MODULEWRAPPER("cmg.stdapp.modulewrapper.ModuleWrapper", new NotificationsPair[]{
		  								new NotificationsPair("ALARM_EXTERNALSYS_ERR", "ALARM_EXTERNALSYS_CLEAR")
		  								}),
		  SFTPACTIVITY("cmg.stdapp.sftp.SFtpActivity", new NotificationsPair[]{
		  								new NotificationsPair("SFTP_CONN_ESTAB_ERROR", "SFTP_CONN_ESTAB_ERROR_CEASE")
		  								}),	
		  SMPPBACKEND("cmg.stdapp.smpp.smppBackEnd.SmppBackend", new NotificationsPair[]{
		  								new NotificationsPair("SMPP_BACK_CONN_LOST", "SMPP_BACK_CONN_LOST_CEASE")
		  								}),
		  /**
		   * This terminating semicolon lets the fields and constructor follow the constant list.
		   */
		  ;
			    
		private final String myFqn;
		private final NotificationsPair[] myNotificationPair;
		
		MonitoredActivities(String fqn, NotificationsPair[] notification){
			myFqn = fqn;
			myNotificationPair = notification;
		}
			    
		/**
		 * Returns the FQN, which is what the static map uses as its key.
		 */
		String getName(){
			return myFqn;
		}
		
		NotificationsPair[] getNotificationPair(){
			return myNotificationPair;
		}
	}
}

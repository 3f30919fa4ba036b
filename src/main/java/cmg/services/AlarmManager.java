package cmg.services;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmConfigHolder;
import cmg.mgmt.alarm.AlarmConfigurationException;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.notification.NotificationInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.SortedSet;

import org.xml.sax.SAXException;

/**
 * Remote interface to the alarm manager. Every method can throw RemoteException on transport
 * failure.
 */
public interface AlarmManager extends Remote
{
	/**
	 * @return Returns a list of all the Notification alarms in the log.
	 */
	public List<Alarm> getAlarmLog() throws RemoteException;

	/**
	 * @return Returns a list of all the Notification Alarms currently active.
	 */
	public List<Alarm> getActiveAlarmList() throws RemoteException, ServiceNotAvailableException;

	/**
	 * Notify the server manager that the AlarmProfile has been updated.
	 * 
	 * @param profile The updated AlarmProfile.
	 */
	public void notifyUpdate(AlarmProfile profile) throws RemoteException;

	/**
	 * Returns the set of Notification IDs for currently monitored alarms.
	 * @return SortedSet Integer representing the Notification IDs for currently monitored alarms
	 * @throws RemoteException
	 */
	public SortedSet<Integer> getAlarmIdList() throws RemoteException;

	/**
	 * Returns the current alarm configuration data for the specified Notification ID.
	 * @param alarmId
	 * @return the alarm configuration data
	 */
	public AlarmConfigHolder getAlarmConfig(Integer alarmId) throws RemoteException;

	/**
	 * Applies a new alarm configuration change.
	 * @param alarmConfig
	 * @throws RemoteException
	 * @throws AlarmConfigurationException
	 */
	public void setAlarmConfig(AlarmConfigHolder alarmConfig) throws RemoteException, AlarmConfigurationException;

	/**
	 * Removes a custom alarm from monitoring.
	 * @param alarmId
	 * @throws RemoteException
	 */
	public void removeAlarm(Integer alarmId) throws RemoteException, AlarmConfigurationException;
	
	/**
	 * @return An array of NotificationInfo structures that define the alarm hierarchies.
	 */
	public NotificationInfo[] getNotificationsList() throws RemoteException;

	/**
	 * isNotification selects which custom file is written. The custom argument holds the file's
	 * full content.
	 */
	public void putCustomNotificationFile(String custom, boolean isNotification) throws RemoteException;
	/**
	 * Returns the content of the file chosen by isNotification.
	 */
	public String loadCustomNotificationFile(boolean isNotification) throws RemoteException;
	/**
	 * Parses the chosen custom file, so malformed content surfaces as SAXException.
	 */
	public List<NotificationInfo> getCustomNotificationList(boolean isNotification) throws RemoteException, SAXException;

	/**
	 * The returned object is Serializable and reaches a remote caller as a copy, so changing it
	 * does not affect the server.
	 */
	public AlarmConfiguration getAlarmConfiguration() throws RemoteException;
}

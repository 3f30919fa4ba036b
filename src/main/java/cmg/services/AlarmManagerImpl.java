/*
 * Runs the remote alarm manager service, which keeps a rotating alarm log, persists the
 * alarm-to-notification bindings through a shared static AlarmConfiguration, and broadcasts
 * changes as events. The constructor must finish first: it reads the alarm profile, opens the log,
 * exports and registers the object, checks the alarm directory, builds the configuration and then
 * subscribes an AlarmManagerMonitor. Events come back through handleEvent, which appends each
 * AlarmEvent to the log and, on AlarmHandlerStartEvent, re-sends configuration and profile.
 * getAlarmLog parses that same log format back into Alarm objects, and the config methods always
 * reload from storage, edit the list, save it and raise an AlarmConfigEvent.
 */
package cmg.services;

import annotations.NodeInfo;

import cmg.logging.LoggerFactory;
import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmConfigHolder;
import cmg.mgmt.alarm.AlarmConfigurationException;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.alarm.AlarmUtilities;
import cmg.mgmt.alarm.event.AlarmConfigEvent;
import cmg.mgmt.alarm.event.AlarmEvent;
import cmg.mgmt.alarm.event.AlarmHandlerStartEvent;
import cmg.mgmt.alarm.event.AlarmManagerMonitor;
import cmg.mgmt.alarm.event.AlarmProfileEvent;
import cmg.mgmt.notification.NotificationDefinitionParser;
import cmg.mgmt.notification.NotificationId;
import cmg.mgmt.notification.NotificationInfo;
import cmg.services.event.filter.DefaultEventFilter;
import cmg.services.event.filter.EventFilter;
import cmg.services.security.SecureRemoteObject;
import cmg.util.FileLoader;
import cmg.util.LoggingHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AlarmManagerImpl extends SecureRemoteObject implements AlarmManager {

	private AlarmManagerMonitor alarmManagerMonitor;
	private EventFilter alarmManagerFilter;
	private LoggingHandler myLoggingHandler;
	/**
	 * Shared by the log writer and the log parser, so both sides use the same 14-digit timestamp
	 * layout; SimpleDateFormat is not thread-safe, hence the synchronized blocks around each use.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private String directory = Services.getEtcPath() + File.separator + "alarm";
	private String CUST_NOTIFICATIONS_FILE = directory + File.separator
			+ "CustomNotification" + File.separator + "Customnotification.xml";
	private String TEMP_CUST_NOTIFICATIONS_FILE = directory + File.separator
			+ "CustomNotification" + File.separator + "TempCustomnotification.xml";
	/**
	 * Latches for sendNotification: each is true while its raise notification is outstanding, so
	 * repeated failures or successes send only one notification per state change.
	 */
	private boolean profileNotificationRaised = false;
	private boolean logNotificationRaised = false;
	private boolean configNotificationRaised = false;
	private boolean rmiNotificationRaised = false;
	/**
	 * Static and assigned only by the constructor, so every config method and saveConfigs depend
	 * on an instance having been built first.
	 */
	private static AlarmConfiguration alarmConfig;
	private Logger myLogger = LoggerFactory.createLogger("module.Alarm Management.Alarm Manager");
	private static final String LOGGER_NAMESPACE = "module.Alarm Management.Alarm Manager";

	public AlarmManagerImpl() throws RemoteException,
			ServiceNotAvailableException {

		myLogger.info("AlarmManager created...");
		String loggerNamespace = getClass().getName() + ":4";
		// Fallback log size used when the profile is missing or unreadable; otherwise the profile
		// value is multiplied by 1024, e.g. 500 gives 512000.
		int logSize = 1000000;
		try {
			AlarmProfile alarmProfile = (AlarmProfile) Services.getManager()
					.getSystemSettings().getProfile(AlarmProfile.class);
			if (alarmProfile != null) {
				logSize = 1024 * alarmProfile.alarmLogSize.getIntValue()
						.intValue();
				sendNotification(NotificationId.INTCOM_ALARM_PROFILE_CEASE,
						"Got the Alarm Log profile");
			} else {
				sendNotification(NotificationId.INTCOM_ALARM_PROFILE, "");
			}
		} catch (Exception e) {
			sendNotification(NotificationId.INTCOM_ALARM_PROFILE, "");
		}
		try {
			myLoggingHandler = new LoggingHandler("Alarm.log",
					loggerNamespace, logSize, true);
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG_CEASE,
					"Opened the file Alarm.log in the log directory");
		} catch (IOException ex) {
			sendNotification(
					NotificationId.INTCOM_ALARMMGR_LOG,
					"Unable to open or create the file Alarm.log in the log directory.");
		}
		// Exported before the directory check, so a ServiceNotAvailableException thrown below
		// leaves the object already exported.
		SecureRemoteObject.exportObject(this, PortHandler.getManager());

		File dir = new File(directory + File.separator);
		// If directory already exists check write permission
		if (dir.exists()) {
			if (!dir.canWrite()) {
				throw new ServiceNotAvailableException("Unable to write to "
						+ dir);
			}
		} else // if not create new dir
		if (!dir.mkdir()) {
			throw new ServiceNotAvailableException(
					"Unable to create directory " + dir);
		}
		try {
			Services.getRegistry().register(this, Services.getLocalVM());
			sendNotification(NotificationId.INTCOM_ALARMMGR_RMI_CEASE,
					"Registered the Alarm Manager");
		} catch (IllegalStateException ex) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_RMI,
					"Unable to register the Alarm Manager");
		}
		// The configuration is created before connectMonitor so that any monitor-delivered event
		// finds alarmConfig already set.
		alarmConfig = new AlarmConfiguration(myLogger);
		connectMonitor();
	}

	public AlarmConfiguration getAlarmConfiguration() throws RemoteException {
		return alarmConfig;
	}

	/**
	 * Registration failures are reported through the RMI notification latch rather than thrown, so
	 * the manager still starts without an event subscription.
	 */
	private void connectMonitor() {
		try {
			alarmManagerMonitor = new AlarmManagerMonitor(this);
			alarmManagerFilter = new DefaultEventFilter();
			Services.register(alarmManagerMonitor, alarmManagerFilter, true);
		} catch (RemoteException ex) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_RMI,
					"Unable to register a RMI monitor for the Alarm Manager");
		} catch (ServiceNotAvailableException ex) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_RMI,
					"Unable to register a RMI monitor for the Alarm Manager");
		}
	}

	/**
	 * Dispatches on the exact runtime class with ==, so subclasses of AlarmEvent or
	 * AlarmHandlerStartEvent are ignored; other event types fall through with no effect.
	 */
	public void handleEvent(Event event) {
		Class eventClass = event.getClass();
		if (eventClass == AlarmEvent.class) {
			Alarm alarm = ((AlarmEvent) event).getAlarm();

			// A null handler means the log could not be opened in the constructor, and alarms are
			// then silently not logged.
			if (myLoggingHandler != null) {
				String time;
				synchronized (dateFormat) {
					time = dateFormat.format(new Date(alarm.getEventTime()));
				}
				// Builds one line:
				// time,severity,id,state,type,cause,problem,additional|repair,seq; commas inside
				// the two free texts become spaces because comma is the field separator and
				// getAlarmLog splits on it.
				StringBuilder sb = new StringBuilder(time)
						.append(",");
				sb.append(alarm.getSeverity()).append(",");
				sb.append(alarm.getAlarmId()).append(",");
				sb.append(alarm.getState()).append(",");
				sb.append(alarm.getNotificationType()).append(",");
				sb.append(alarm.getProbableCause()).append(",");
				sb.append(alarm.getSpecificProblem()).append(",");
				sb.append(alarm.getAdditionalText().replace(',', ' ')).append(
						"|");
				sb.append(alarm.getProposedRepairText().replace(',', ' '))
						.append(",");
				sb.append(alarm.getAlarmSeqNo());
				myLoggingHandler.insertInSpecificLog(getClass().getName(),
						sb.toString());
			}
		} else if (eventClass == AlarmHandlerStartEvent.class) {
			// Configuration is pushed before the profile so a starting alarm handler receives its
			// bindings first.
			updateAlarmConfig();
			try {
				AlarmProfile alarmProfile = (AlarmProfile) Services
						.getManager().getSystemSettings()
						.getProfile(AlarmProfile.class);
				if (alarmProfile != null) {
					String implementation = alarmProfile.alarmImplementation
							.getValueAsString();
					Services.raise(new AlarmProfileEvent(implementation, false));
					sendNotification(
							NotificationId.INTCOM_ALARM_PROFILE_CEASE,
							"Sent the settings to the Alarm Server");
				} else {
					sendNotification(NotificationId.INTCOM_ALARM_PROFILE, "");
				}

			} catch (RemoteException ex) {
				sendNotification(NotificationId.INTCOM_ALARM_PROFILE, "");
			} catch (ServiceNotAvailableException ex) {
				sendNotification(NotificationId.INTCOM_ALARM_PROFILE, "");
			}
		}
	}

	private void updateAlarmConfig() {
		// Get current alarmconfig and raise an update
		Services.raise(new AlarmConfigEvent(getConfigs()));
	}

	/**
	 * Always reloads from storage, so callers get the persisted state rather than a cached list.
	 */
	private List<Alarm> getConfigs() {
		alarmConfig.load();
		return alarmConfig.getAlarmList();
	}

	/**
	 * Static synchronized locks on the class, so saves from concurrent remote calls are
	 * serialized.
	 */
	private static synchronized void saveConfigs(List<Alarm> list)
			throws AlarmConfigurationException {
		alarmConfig.saveConfig(list);
	}

	/**
	 * Reads the whole log line by line, cutting fields at successive commas; a malformed line ends
	 * parsing, and the alarms read before it are still returned.
	 */
	public List<Alarm> getAlarmLog() throws RemoteException {
		List<Alarm> alarmList = new ArrayList<Alarm>();
		BufferedReader reader = null;
		String logPath = Services.getVarPath() + File.separator + "log"
				+ File.separator + "Alarm.log";
		String line = null;
		boolean eof = false;
		try {

			reader = new BufferedReader(new FileReader(logPath));

			while (!eof) {

				line = reader.readLine();

				if (line == null) {
					eof = true;
				} else {
					String temp = null;
					String addtxt = null;
					String repactiontxt = null;
					StringTokenizer st = new StringTokenizer(line, ",");
					int seq = 0;
					// StringTokenizer skips empty fields, so this count is used only to pick the
					// layout of the trailing text fields, not to locate them.
					int tokens = st.countTokens();
					int endIndex = line.indexOf(',');
					// Example line "<14 digits>,2,7,1,0,3,4,disk full|replace disk,12": the first
					// cut yields the timestamp, then severity 2, id 7, state 1, type 0, cause 3
					// and problem 4.
					temp = line.substring(0, endIndex);
					long eventTime;
					synchronized (dateFormat) {
						eventTime = dateFormat.parse(temp).getTime();
					}
					int startIndex = endIndex + 1;
					endIndex = line.indexOf(',', startIndex);
					temp = line.substring(startIndex, endIndex);

					int severity = Integer.parseInt(temp);
					startIndex = endIndex + 1;
					endIndex = line.indexOf(',', startIndex);
					temp = line.substring(startIndex, endIndex);
					int alarmId = Integer.parseInt(temp);
					startIndex = endIndex + 1;
					endIndex = line.indexOf(',', startIndex);
					temp = line.substring(startIndex, endIndex);

					int state = Integer.parseInt(temp);
					startIndex = endIndex + 1;
					endIndex = line.indexOf(',', startIndex);
					temp = line.substring(startIndex, endIndex);
					int notType = Integer.parseInt(temp);
					startIndex = endIndex + 1;
					endIndex = line.indexOf(',', startIndex);
					temp = line.substring(startIndex, endIndex);
					int probcause = Integer.parseInt(temp);
					startIndex = endIndex + 1;
					endIndex = line.indexOf(',', startIndex);
					temp = line.substring(startIndex, endIndex);
					int specprob = Integer.parseInt(temp);

					// Nine tokens is the usual written layout: the eighth field "disk full|replace
					// disk" is split at '|' into additional text and repair text, and "12" after
					// the last comma becomes the sequence number.
					if (tokens == 9) {
						startIndex = endIndex + 1;
						endIndex = line.indexOf(',', startIndex);
						temp = line.substring(startIndex, endIndex);
						if (temp.contains("|")) {

							addtxt = temp.substring(0, temp.indexOf('|'))
									.replaceAll(",", " ");
							int length = temp.length();
							repactiontxt = temp.substring(
									temp.indexOf('|') + 1, length).replaceAll(
									",", " ");
						} else {
							addtxt = temp.replaceAll(",", " ");
						}
						startIndex = endIndex + 1;
						temp = line.substring(startIndex);
						seq = Integer.parseInt(temp);
					} else if (tokens > 9) {
						startIndex = endIndex + 1;
						endIndex = line.indexOf('|', startIndex);
						temp = line.substring(startIndex, endIndex);
						if (temp.contains("|")) {

							addtxt = temp.substring(0, temp.indexOf('|'))
									.replaceAll(",", " ");
							int length = temp.length();
							repactiontxt = temp.substring(
									temp.indexOf('|') + 1, length).replaceAll(
									",", " ");
						}

						startIndex = endIndex + 1;
						temp = line.substring(startIndex);
						seq = Integer.parseInt(temp);
					} else {
						startIndex = endIndex + 1;
						addtxt = line.substring(startIndex).replaceAll(",", " ");
					}
					// Fields not kept in the log are filled with -1 and an empty string.
					alarmList.add(new Alarm(eventTime, alarmId, -1, "",
							severity, state, notType, probcause, specprob, seq,
							addtxt, repactiontxt));
				}

			}
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG_CEASE,
					"Opened the alarm log file " + logPath);
		} catch (FileNotFoundException e) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG,
					"Unable to find the alarm log file: " + logPath);
		} catch (IOException e) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG,
					"Unable to read the alarm log file: " + logPath);
		} catch (IndexOutOfBoundsException e) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG,
					"Invalid format in the alarm log file: " + logPath);
		} catch (NumberFormatException e) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG,
					"Invalid format in the alarm log file: " + logPath);
		} catch (ParseException e) {
			sendNotification(NotificationId.INTCOM_ALARMMGR_LOG,
					"Invalid format in the alarm log file: " + logPath);
		} finally {
			try {
				if (null != reader) {
					reader.close();
				}
			} catch (IOException ex) {
				myLogger.warning("Exception caught while trying to close alarm configuration file.");
			}
		}

		return alarmList;
	}

	/**
	 * Re-sends the implementation setting with the flag set to true, unlike the start-up path in
	 * handleEvent, and passes the profile's log size straight to the handler.
	 */
	public void notifyUpdate(AlarmProfile alarmProfile) throws RemoteException {
		String implementation = alarmProfile.alarmImplementation
				.getValueAsString();
		Services.raise(new AlarmProfileEvent(implementation, true));
		if (myLoggingHandler != null) {
			myLoggingHandler.setAlarmLogSize(alarmProfile.alarmLogSize
					.getIntValue());
		}
	}

	/**
	 * The TreeSet removes duplicate ids, since one alarm id appears once per bound notification,
	 * and returns them in ascending order.
	 */
	public SortedSet<Integer> getAlarmIdList() throws RemoteException {
		List<Alarm> list = getConfigs();

		SortedSet<Integer> idSet = new java.util.TreeSet<Integer>();

		for (int i = 0; (list != null) && (i < list.size()); i++) {
			idSet.add(list.get(i).getAlarmId());
		}

		return idSet;
	}

	/**
	 * A null id is treated as -1, which yields an empty holder unless some entry uses -1.
	 */
	public AlarmConfigHolder getAlarmConfig(Integer id) throws RemoteException {
		if (id == null) {
			id = Integer.valueOf(-1);
		}
		List<Alarm> list = getConfigs();

		AlarmConfigHolder config = new AlarmConfigHolder(id);
		int idvalue = id.intValue();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Alarm conf = list.get(i);
				// Each matching entry adds its notification to the raise or cease list by its
				// RaiseCease value; alarm info is overwritten per match, so the last matching
				// entry wins, and it is set even when the notification id is unknown.
				if (conf.getAlarmId() == idvalue) {
					NotificationInfo notInfo = NotificationId
							.getNotificationInfo(conf.getNotificationId());
					if (notInfo != null) {
						if (conf.getRaiseAlarm() == AlarmUtilities.RaiseCease.RAISE_ALARM) {
							config.addRaiseNotification(notInfo);
						} else {
							config.addCeaseNotification(notInfo);
						}
					}
					config.setAlarmInfo(conf);
				}
			}
		}

		return config;
	}

	/**
	 * Validation runs over the whole list before anything is changed, so a rejected configuration
	 * leaves storage untouched.
	 */
	public void setAlarmConfig(AlarmConfigHolder config) throws RemoteException,
			AlarmConfigurationException {
		List<Alarm> list = getConfigs();
		Iterator<Alarm> iter = list.iterator();

		// First, check that requested alarm configuration is "valid"
		while (iter.hasNext()) {
			Alarm item = iter.next();
			Integer notId = Integer.valueOf(item.getNotificationId());
			NotificationInfo notInfo = NotificationId.getNotificationInfo(item.getNotificationId());
			// Entries of the alarm being edited are dropped so they can be rebuilt; a notification
			// already bound to any other alarm makes the call fail.
			if (item.getAlarmId() == config.getId().intValue()) {
				iter.remove();
			} else if (config.getRaiseList().contains(notInfo)
					|| config.getCeaseList().contains(notInfo)) {
				throw new AlarmConfigurationException("Notification " + notId
						+ " already bound to alarm " + item.getAlarmId() + ".");
			}
		}

		Iterator<NotificationInfo> raise = config.getRaiseList().iterator();

		while (raise.hasNext()) {
			Integer notId = raise.next().getId();
			// Walks backwards so removing an element does not shift indices still to be visited;
			// this guarantees at most one entry per notification id.
			for (int index = list.size() - 1; index > -1; index--) {
				if (list.get(index).getNotificationId() == notId.intValue()) {
					list.remove(index);
				}
			}
			// One Alarm entry is created per raise notification, copying the holder's alarm info
			// and marking it as a raise.
			Alarm ai = new Alarm(config.getAlarmInfo(), notId.intValue(), AlarmUtilities.RaiseCease.RAISE_ALARM);
			list.add(ai);
		}

		Iterator<NotificationInfo> cease = config.getCeaseList().iterator();
		while (cease.hasNext()) {
			Integer notId = cease.next().getId();
			for (int index = list.size() - 1; index > -1; index--) {
				if (list.get(index).getNotificationId() == notId.intValue()) {
					list.remove(index);
				}
			}
			Alarm ai = new Alarm(config.getAlarmInfo(), notId.intValue(), AlarmUtilities.RaiseCease.CEASE_ALARM);
			list.add(ai);
		}

		// After saving, the list is reloaded and broadcast so listeners see exactly what was
		// persisted.
		saveConfigs(list);
		Services.raise(new AlarmConfigEvent(getConfigs()));
	}

	/**
	 * Drops every entry of the given id; an id with no entries still causes a save and a
	 * broadcast, and a null id throws when unboxed.
	 */
	public void removeAlarm(Integer alarmId) throws RemoteException,
			AlarmConfigurationException {
		List<Alarm> list = getConfigs();
		ListIterator<Alarm> iter = list.listIterator();
		while (iter.hasNext()) {
			Alarm item = iter.next();
			if (item.getAlarmId() == alarmId.intValue()) {
				iter.remove();
			}
		}
		saveConfigs(list);
		Services.raise(new AlarmConfigEvent(getConfigs()));
	}

	/**
	 * Collects active alarms from every node that is an AlarmServer; an exception from any node's
	 * call propagates and discards the alarms already gathered.
	 */
	public List<Alarm> getActiveAlarmList() throws RemoteException,
			ServiceNotAvailableException {
		List<Alarm> list = new ArrayList<Alarm>();

		Node[] nodes = Services.getNodes();
		for (int i = 0; (nodes != null) && (i < nodes.length); i++) {
			if (nodes[i] instanceof AlarmServer) {
				list.addAll(((AlarmServer) nodes[i]).getActiveAlarmList());
			}
		}

		return list;
	}

	/**
	 * Raise and cease ids are handled in pairs: a raise is sent only when its latch is clear and a
	 * cease only when it is set, e.g. two log failures give one raise and a later success gives
	 * one cease. Cease calls ignore the text, and unknown ids are always forwarded.
	 */
	private void sendNotification(int notId, String txt) {
		if (notId == NotificationId.INTCOM_ALARMMGR_LOG) {
			if (!logNotificationRaised) {
				Services.notify(notId, txt);
				logNotificationRaised = true;
			}
		} else if (notId == NotificationId.INTCOM_ALARMMGR_LOG_CEASE) {
			if (logNotificationRaised) {
				Services.notify(notId);
				logNotificationRaised = false;
			}
		} else if (notId == NotificationId.INTCOM_ALARMMGR_CONFIG) {
			if (!configNotificationRaised) {
				Services.notify(notId, txt);
				configNotificationRaised = true;
			}
		} else if (notId == NotificationId.INTCOM_ALARMMGR_CONFIG_CEASE) {
			if (configNotificationRaised) {
				Services.notify(notId);
				configNotificationRaised = false;
			}
		} else if (notId == NotificationId.INTCOM_ALARM_PROFILE) {
			if (!profileNotificationRaised) {
				Services.notify(notId, txt);
				profileNotificationRaised = true;
			}
		} else if (notId == NotificationId.INTCOM_ALARM_PROFILE_CEASE) {
			if (profileNotificationRaised) {
				Services.notify(notId);
				profileNotificationRaised = false;
			}
		} else if (notId == NotificationId.INTCOM_ALARMMGR_RMI) {
			if (!rmiNotificationRaised) {
				Services.notify(notId, txt);
				rmiNotificationRaised = true;
			}
		} else if (notId == NotificationId.INTCOM_ALARMMGR_RMI_CEASE) {
			if (rmiNotificationRaised) {
				Services.notify(notId);
				rmiNotificationRaised = false;
			}
		} else {
			Services.notify(notId, txt);
		}
	}

	/**
	 * Snapshot of all notifications known to NotificationId, copied into an array for the remote
	 * caller.
	 */
	public NotificationInfo[] getNotificationsList() throws RemoteException {
		return NotificationId.getNotifications().toArray(
				new NotificationInfo[0]);
	}

	/**
	 * Any failure is logged and rethrown as a RemoteException wrapping the cause.
	 */
	public void putCustomNotificationFile(String customNotificationFile,
			boolean temp) throws RemoteException {
		try {
			if (temp)
				FileLoader.saveFile(customNotificationFile,
						CUST_NOTIFICATIONS_FILE);

			else
				FileLoader.saveFile(customNotificationFile,
						TEMP_CUST_NOTIFICATIONS_FILE);

		} catch (Exception e) {
			myLogger.log(Level.SEVERE,
					"Unable to Write in  Custom Notification File. Path = "
							+ CUST_NOTIFICATIONS_FILE, e);
			throw new RemoteException(
					"Unable to write the custom notification file", e);
		}
	}

	/**
	 * A missing or unreadable file is only logged, and null is returned to the caller.
	 */
	public String loadCustomNotificationFile(boolean temp)
			throws RemoteException {
		String customNotificationFile = null;
		try {
			if (temp)
				customNotificationFile = FileLoader
						.loadFile(CUST_NOTIFICATIONS_FILE);
			else
				customNotificationFile = FileLoader
						.loadFile(TEMP_CUST_NOTIFICATIONS_FILE);
		} catch (FileNotFoundException e) {
			myLogger.log(Level.SEVERE,
					"Custom Notification File Not found  ", e);
		} catch (IOException e) {
			myLogger.log(Level.SEVERE,
					" Unable to read Custom Notification  ", e);
		}
		return customNotificationFile;
	}

	/**
	 * Parser, I/O and null-pointer failures are logged and yield null; SAXException propagates to
	 * the caller.
	 */
	public List<NotificationInfo> getCustomNotificationList(boolean temp)
			throws RemoteException, SAXException {
		List<NotificationInfo> list_customNotification = null;

		try {
			if (!temp)
				list_customNotification = NotificationDefinitionParser
						.getNotifications(TEMP_CUST_NOTIFICATIONS_FILE, false);
			else
				list_customNotification = NotificationDefinitionParser
						.getNotifications(CUST_NOTIFICATIONS_FILE, false);
		} catch (NullPointerException e) {
			myLogger.log(Level.SEVERE, "NullPointer Exception in line read ", e);
		} catch (ParserConfigurationException e) {
			myLogger.log(Level.SEVERE,
					"Not possible to load and parse file CustomNotification", e);
		} catch (IOException e) {
			myLogger.log(Level.SEVERE,
					"Unable to write in Customnotification file ", e);
		}
		return list_customNotification;
	}

	/**
	 * Empty method carrying the NodeInfo annotation that names the logger and alarm log file
	 * profile classes.
	 */
	@NodeInfo(profiles = { "cmg.logging.profiles.LoggerProfile", "cmg.logging.profiles.AlarmLogFileProfile" })
	public void profiles() {
	}
}

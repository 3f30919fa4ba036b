/*
 * Alarm server node, built on NodeImpl with the alarm server's RMI port, which owns one
 * AlarmHandler and delegates alarm operations to it. localInitialize configures loggers from the
 * node configuration's profiles, initializes the NotificationServer singleton on the alarm
 * server's DUTP port, and then initializes the handler. start subscribes a NotificationSubscriber
 * wrapping the handler and a NotificationLog, then starts notification delivery. stop terminates
 * the notification server before the handler, and cleanup reuses stop(false).
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.logging.profiles.AlarmLogFileProfile;
import cmg.logging.profiles.LoggerProfile;
import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmHandler;
import cmg.mgmt.alarm.NotificationSubscriber;
import cmg.mgmt.notification.NotificationLog;
import cmg.mgmt.notification.NotificationServer;
import cmg.services.config.NodeConfiguration;
import cmg.services.model.SystemType;

import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Level;

public class AlarmServerImpl extends NodeImpl implements AlarmServer {

	/**
	 * Created with the instance and never replaced, so every method and every subscriber works on
	 * the same handler.
	 */
	private final AlarmHandler myAlarmHandler = new AlarmHandler();

	public AlarmServerImpl() throws ServiceNotAvailableException, Exception {
		super(PortHandler.getAlarmServerRmi());
	}

	protected boolean localInitialize() {
		LoggerFactory loggerFactory = LoggerFactory.getLoggerFactory();
		loggerFactory.setLoggerProfile((LoggerProfile) config
				.getProfile(LoggerProfile.class));
		loggerFactory.setupAlarmServerLogs((AlarmLogFileProfile) config
				.getProfile(AlarmLogFileProfile.class));

		// The NotificationServer is a process-wide singleton, so this initialization affects every
		// user of NotificationServer.instance().
		NotificationServer.instance().initialize(
				PortHandler.getAlarmServerDutp(), 20000);
		getAlarmHandler().initialize();
		getLogger().info("All loggers initiated");
		LoggerFactory.updateTreeString(null);
		return true;
	}

	protected void localRegister() throws RemoteException,
			ServiceNotAvailableException {
		getAlarmHandler().register();
	}

	public void start() throws RemoteException, PermissionException {
		getLogger().finer("Starting alarm server by request");
		// Each call adds new subscriber instances; both must be subscribed before start() is
		// called on the server.
		NotificationServer.instance().subscribe(
				new NotificationSubscriber(getAlarmHandler()));
		NotificationServer.instance().subscribe(new NotificationLog());
		NotificationServer.instance().start();
	}

	public void notifyUpdate() throws Exception {
		// The current LoggerProfile from the node configuration is saved before the logger tree
		// string is refreshed.
		LoggerFactory.saveLoggers((LoggerProfile) config
				.getProfile(LoggerProfile.class));
		LoggerFactory.updateTreeString(null);
	}

	protected void localCleanup() {
		try {
			// Passes false for the handler's terminate flag. A PermissionException is only logged
			// as a warning, so cleanup never fails because of it.
			stop(false);
		} catch (PermissionException e) {
			getLogger().log(Level.WARNING, "Failed to unlock", e);
		}
	}

	protected NodeConfiguration getNodeConfiguration()
			throws ServiceNotAvailableException, Exception {
		return new NodeConfiguration(Services.getModel(),
				SystemType.ALARM_SYSTEM, this);
	}

	public void stop(boolean running) throws PermissionException {
		getLogger().finer("Stopping alarm server by request");
		// Notification delivery is shut down before the handler terminates.
		NotificationServer.instance().terminate();

		getAlarmHandler().terminate(running);
	}

	public List<Alarm> getActiveAlarmList() throws RemoteException {
		return getAlarmHandler().getActiveAlarmList();
	}

	public void acknowledgeAlarm(int id, String comment)
			throws RemoteException {
		// The acknowledgement is recorded with the current user name, or "Indeterminate" if there
		// is none, plus the local VM id; cease below does the same.
		getAlarmHandler().acknowledge(id, comment, getUser(),
				Services.getLocalVMId());
	}

	public void ceaseAlarm(Alarm alarm, String comment) throws RemoteException {
		getAlarmHandler().cease(alarm, comment, getUser(),
				Services.getLocalVMId());
	}

	private String getUser() {
		// Falls back to the literal "Indeterminate" when no user is set on Services.
		return (null != Services.user) ? Services.user.getName()
				: "Indeterminate";
	}

	public AlarmHandler getAlarmHandler() {
		return myAlarmHandler;
	}

}

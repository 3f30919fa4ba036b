package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.config.NodeConfiguration;
import cmg.services.event.local.LocalEventManagerImpl;
import cmg.services.performance.PerformanceDataException;
import cmg.services.security.SecureRemoteObject;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.util.ShutDownNotifier;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A class that shall be used as basis for all node implementations. A class
 * implementing this class shall implement all details for the node, like
 * cleanup, configuration and startup of components
 * 
 * 
 */
public abstract class NodeImpl extends SecureRemoteObject implements Node, SystemComponent, Hardware {
	/**
	 * Set by the constructor, so the last node built becomes the local node.
	 */
	public static Node localNode;

	private final String host;
	private final String name;
	private final String identifier;
	protected NodeConfiguration config;
	private Logger myLogger;
	private final String hostAddress;
	public boolean connectionLost = false; 

	
	
	/**
	 * creates a new node
	 */
	public NodeImpl() throws RemoteException, java.net.UnknownHostException {
		// Uses the port returned by PortHandler.getManager().
		this(PortHandler.getManager());
	} 

	/**
	 * creates a new node, with specific port
	 * 
	 * @param port
	 *            the port the node is exported on
	 */
	public NodeImpl(int port) throws RemoteException,
			java.net.UnknownHostException {
		super();

		// Exported before the fields are set, so a remote call that arrives early may see null
		// host, name and identifier.
		exportObject(this, port);
		localNode = this;

		host = resolveHostName();
		name = Services.getComponentName();
		// Identifier has the form name@host, e.g. "Cmg_Manager@srv1".
		identifier = Services.getComponentName()+"@"+host;
		hostAddress = InetAddress.getLocalHost().getHostAddress();

		// Fire up the local event manager
		LocalEventManagerImpl.getInstance();
	}

	/**
	 * Initialization here should be kept to a minimum. Register is called after
	 * localInitilize is called
	 */
	@Override
	public final void initialize() throws RemoteException,
			ServiceNotAvailableException, Exception {
		// The configuration must be loaded first; terminate and getSystemSettings use it.
		config = getNodeConfiguration();

		Services.createPidFile(getName());
		Services.notify(NotificationId.COMPONENT_RESTARTED, getIdentifier());

		// Set a shutdown hook to notify manager when the node is terminated
		// unexpectedly
		Runtime.getRuntime().addShutdownHook(
				new ShutDownNotifier(getIdentifier()));

		// Cleanup hook is added after the notifier hook, but the JVM runs shutdown hooks in no set
		// order.
		setNodeCleanup();

		// Initialize component specific stuff
		localInitialize();

		// Periodically re-register with the manager
		Scheduler.add(new ReRegistrationTask(this, 30));

		// A failed first registration is not fatal; the task scheduled just above retries every 30
		// seconds.
		try {
			register();
		} catch (Exception e) {
			System.err.println(getName() + ": " + e.getMessage()
					+ " Waiting for scheduler");
		}
	}

	/**
	 * Does nodespecific activities for the initialization, like starting
	 * schedulers, loading default configuration, etc.
	 * 
	 * @return true if initialization succeeded
	 * @exception RemoteException
	 *                on communication error
	 * @exception ServiceNotAvailableException
	 *                if other components aren't reachable yet
	 */
	protected abstract boolean localInitialize() throws RemoteException,
			ServiceNotAvailableException;

	/**
	 * Does nodespecific activities for cleaning up before shutdown
	 */
	protected abstract void localCleanup();

	/**
	 * returns the NodeConfiguration object for this node
	 * 
	 * @return the node configuration
	 * @exception Exception
	 *                if configuration class could not be created
	 */
	protected abstract NodeConfiguration getNodeConfiguration() throws Exception;

	/**
	 * Does nodespecific activities for registering the node with the Manager.
	 * If the initialize method did all registrations then this routine does
	 * nothing.
	 * 
	 * @exception RemoteException
	 *                on communication error
	 * @exception ServiceNotAvailableException
	 *                if other components aren't reachable yet
	 */
	protected abstract void localRegister() throws RemoteException,
			ServiceNotAvailableException;

	/**
	 * @return the logger for this node
	 */
	protected Logger getLogger() {
		if (myLogger == null) {
			// Created lazily, so myLogger stays null until getLogger is called.
			myLogger = LoggerFactory.createLogger("module.Online Module");
		}
		return myLogger;
	}

	/**
	 * Adds a shutdown hook that runs cleanup() (and localCleanup()) when the
	 * node is terminated.
	 */
	private void setNodeCleanup() {
		Runtime.getRuntime().addShutdownHook(
				new Thread("NodeCleaupShutdownHook") {
					@Override
					public void run() {
						getLogger().log(Level.SEVERE,
								"Executing NodeCleaupShutdownHook.");
						cleanup();
					}
				});
	}

	/**
	 * Registers this node to the Manager, after doing the node specific
	 * registration.
	 * 
	 * @see #localRegister
	 */
	public final void register() throws ServiceNotAvailableException {
		try {
			this.localRegister();
			Services.getRegistry().register(this, Services.getLocalVM(),
					Calendar.getInstance());
		} catch (RemoteException re) {
			throw new ServiceNotAvailableException(
					"Connection error: failed to register with manager", re);
		}
	}

	/**
	 * Terminates the component after checking the permission of the calling
	 * user. Saves the node properties and schedules the exit of the process.
	 * 
	 * @exception PermissionException
	 */
	public void terminate(boolean force) throws PermissionException {
		// Throws PermissionException before anything is stopped if the caller lacks "STOP
		// COMPONENT".
		User.permissionForCallingUser("STOP COMPONENT", true);
		getLogger().finer("Shutting down component on request");
		// Removes scheduled tasks, the re-registration task among them, before the terminator is
		// added.
		Scheduler.removeAll();
		try {
			config.saveDefaultValues();
		} catch (Exception e) {
			// Logs only the cause, so a save failure without a cause is logged with no exception
			// detail.
			myLogger.log(Level.WARNING,
					"Unable to save node properties for node: "
							+ this.getIdentifier(), e.getCause());
		}

		// exit shortly after, so the reply can still be sent
		Scheduler.add(new NodeTerminator());

	}

	/**
	 * Cleanup called when the component is terminated.
	 */

	private void cleanup() {
		myLogger.finer("Starting NodeCleanup on Node: " + this.getIdentifier());

		try {

			localCleanup();
			Services.removePidFile(getName());

		} catch (NullPointerException npe) {
			myLogger.finer("The Manager is not available or the node "
					+ this.getIdentifier() + " is already terminated.");
		} catch (Exception e) {
			myLogger.finer("Exception when trying to run NodeCleanup on Node: "
					+ this.getIdentifier() + ". " + e.getClass()
					+ ". Message = " + e.getMessage());
		}

		myLogger.finer("Finished NodeCleanup on Node: " + this.getIdentifier());
	}

	/**
	 * Task that stops the scheduler and exits the process 100 ms after it is
	 * created.
	 */
	class NodeTerminator extends SchedulableTask {
		private final long execTime;

		public NodeTerminator() {
			super();
			// Runs 100 ms after creation so the remote terminate call can return before exit.
			execTime = System.currentTimeMillis() + 100;
		}

		/*
		 * Stops the implementing node. The scheduler is stopped before the
		 * process exits.
		 */
		public void execute() {
			Scheduler.stopRunningScheduler();
			// Exit status 10 marks a requested shutdown; the shutdown hooks then run cleanup.
			System.exit(10);
		} // NodeTerminator.execute

		/**
		 * @see cmg.services.Schedulable#getNextPlannedExecTime()
		 */
		public long getNextPlannedExecTime() {
			return execTime;
		}
	} // class NodeTerminator

	/** Dummy implementation. Should be overridden as necessary */
	public void notifyUpdate() throws Exception {
	}

	/** Return the system settings for the node */
	public NodeConfiguration getSystemSettings() {
		return config;
	} // getSystemSettings

	/** Set the system settings for the node */
	public void setSystemSettings(NodeConfiguration config)
			throws RemoteException, ConnectionException {
		this.config = config;

		try {
			// Configuration is replaced before saving, so a failed save still leaves the new
			// object in use.
			config.saveAndNotify();
		} catch (ConnectionException ce) {
			throw ce; // don't wrap this exception
		} catch (Exception ce) {
			// wrap every other exception in the RemoteException
			throw new RemoteException("Could not save configuration on disk: "
					+ ce);
		}

	} // setSystemSettings

	/**
	 * Returns the runtime properties
	 * 
	 * @return an object containing system properties and runtime information
	 */
	public Properties getRunTimeProperties() {
		// Writes the memory figures straight into the JVM system properties, not into a copy.
		Properties props = System.getProperties();
		Runtime rt = Runtime.getRuntime();
		props.setProperty("cmg.runtime.memory.total", Long.toString(rt
				.totalMemory()));
		props.setProperty("cmg.runtime.memory.free", Long.toString(rt
				.freeMemory()));
		return props;
	} // getRunTimeProperties

	/**
	 * Returns the generic remote functions for all system components which is
	 * implemented by all components
	 * 
	 * @return an object implementing the <code>SystemComponent</code>
	 *         interface
	 */
	public SystemComponent getSystemComponent() {
		return this;
	} // getSystemComponent

	private class ReRegistrationTask extends SchedulableTask {
		private final NodeImpl myNode;
		private long myExecTime;
		private final int myPeriod;

		public ReRegistrationTask(NodeImpl myNode, int period) {
			this.myNode = myNode;
			// Period is given in seconds; 30 becomes 30000 ms.
			this.myPeriod = 1000 * period;
			myExecTime = System.currentTimeMillis() + myPeriod;
		}

		public void execute() {
			try {
				myNode.register();
			} catch (Exception e) {
				System.err.println("Exception: " + e.getMessage());
				System.err.println("The " + myNode.getName()
						+ " couldn't connect to management. "
						+ "Will try to reconnect every " + ((myPeriod) / 1000)
						+ " seconds.");
			}
			// re-schedule next execution
			myExecTime = System.currentTimeMillis() + myPeriod;
		}

		/**
		 * @see cmg.services.Schedulable#getNextPlannedExecTime()
		 */
		public long getNextPlannedExecTime() {
			return myExecTime;
		} // getNextExecTime

	} // re-registration task

	/**
	 * Retrive a list of available servers for this node
	 * 
	 * @return a array of the available servers
	 * @exception PerformanceDataException
	 *                if the operation was unsuccessful
	 * @exception RemoteException
	 *                on communication error
	 */
	public List<String> getServerList() throws RemoteException,
			PerformanceDataException {
		return HardwareImpl.instance().getServerList();
	}

	/**
	 * Get statistics from this node. Lowest level parameter is server, if the
	 * server parameter is set (not null) this getHardwareStatistices will
	 * retrive a matrix { {timestamp, value}, ... } according to given
	 * parameters. If server is set to null, and group is set (not null) a
	 * matrix { {timestamp, value, timestamp2, value2, ...}, ... } will be
	 * returned. I.e. values from server1, server2, etc. will appear in the same
	 * rows.
	 * 
	 * @param startDate
	 *            start date
	 * @param stopDate
	 *            end date
	 * @param server
	 *            Server to fetch from. If set to null, data from all servers
	 *            will fetched
	 * @param category
	 *            category of data. E.g. "resource_ratio". Check the database
	 *            tables for names.
	 * @param counter
	 *            countername. Check the database tables for names.
	 * @param aggregate
	 *            aggregate bins determined by period parameter. True will reduce
	 *            nummber of datarows to maximum 500
	 * @param period
	 *            change aggregation to this period (i.e. SNAP, HOUR, DAY)
	 * 
	 * @return a matrix of long[row][column] containing the data fetched.
	 * @exception PerformanceDataException
	 *                if failed to retrive the data. Empty array means no data
	 *                found.
	 * @exception RemoteException
	 *                on communication error
	 */
	public long[][] getHardwareStatistics(Date startDate, Date stopDate,
			String server, String category, String counter, boolean aggregate,
			String period) throws RemoteException, PerformanceDataException {
		return HardwareImpl.instance().getHardwareStatistics(startDate,
				stopDate, server, category, counter, aggregate, period);
	}

	public String getHostAddress() {
		return hostAddress;
	}

	// --------------------------------------------------------------------------------------------------

	@Override
	public void generateNotification(Map<String, String> notificationMap)
			throws RemoteException {

		// Each key is a notification subject; each value names the notification id and its
		// description.
		for (Map.Entry<String, String> notifications : notificationMap.entrySet()) {

			Services.notify(notifications.getKey(), NotificationId
					.getNotificationId(notifications.getValue()),
					NotificationId.getNotificationInfo(notifications.getValue())
							.getDescription());

		}

	}
	

	/**
	 * Returns the host
	 */
	public String getHost() {
		return host;
	}
	

	/**
	 * Returns the name
	 */
	public String getName() {
		return name;
	}

	private String resolveHostName() throws UnknownHostException {
		// The cmg.pkg.name property, when set and not empty, replaces the real host name.
		String host = System.getProperty("cmg.pkg.name");// Check if there's an
															// alias
		if (host == null || host.length() == 0) {
			host = InetAddress.getLocalHost().getHostName();
		}
		// Keeps only the first label, e.g. "srv1.example.org" becomes "srv1".
		if (host.indexOf(".") != -1)// Removing the domain name if there is one
			host = host.substring(0, host.indexOf("."));

		return host;
	}

	public String getIdentifier() {
		return identifier;
	}
	
}

/*
 * Runs the central manager as a remote object: it creates an RMI registry on the manager port,
 * binds itself under a fixed name, obtains licenses, and recovers its nodes, managers and client
 * VMs from a serialized context file that storeContext writes. Managers and nodes join through the
 * register methods; monitor records each one against the client VM hosting it, and a watchdog
 * drops VMs that stop answering, clearing the managers and nodes tied to them so they can register
 * again. Three scheduled tasks share the instance state: WatchVMTask pings VMs about every second,
 * LkeyReader rereads and validates licenses daily and rebuilds the model, and ThroughputReader
 * compares hourly throughput with licensed limits. Licenses live in licenseKey, which is replaced
 * as a whole on each read, and the static listOfValidNodes holds the node addresses admitted by
 * the node license. Shutdown hooks release the licenses and tell connected servers that the
 * manager is gone.
 */
package cmg.services;

import annotations.NodeInfo;

import cmg.authorisation.LicenceKeyMethods;
import cmg.authorisation.LicenseException;
import cmg.authorisation.license.Crypt;
import cmg.authorisation.license.LicenseConstants;
import cmg.authorisation.license.LicenseHandler;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.authorisation.license.LicenseReleaseCleanUp;
import cmg.authorisation.license.LicenseUtil;
import cmg.authorisation.license.SentinelLicenseManager;
import cmg.logging.LoggerFactory;
import cmg.logging.profiles.LoggerProfile;
import cmg.logging.profiles.ManagerLogFileProfile;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.notification.NotificationId;
import cmg.services.config.GeneralManagerProfile;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.NodeConfiguration;
import cmg.services.config.Profile;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ThroughPutCounterHandler;
import cmg.services.event.EventManager;
import cmg.services.event.EventManagerImpl;
import cmg.services.event.local.LocalEventManagerImpl;
import cmg.services.events.JobStopEvent;
import cmg.services.events.NodeListChanged;
import cmg.services.events.PaletteRefreshEvent;
import cmg.services.model.Model;
import cmg.services.model.ModelHelper;
import cmg.services.model.SystemType;
import cmg.services.performance.Performance;
import cmg.services.performance.PerformanceImpl;
import cmg.services.performancemonitor.PerformanceMonitorManager;
import cmg.services.performancemonitor.PerformanceMonitorManagerImpl;
import cmg.services.security.SecureRemoteObject;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.util.IniFile;
import cmg.util.ShutDownNotifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ServerNotActiveException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The CORE manager implementation
 */
@SuppressWarnings("unchecked") public class RegistryImpl extends SecureRemoteObject implements Registry,
		SystemComponent, SessionBrokenNotifier {

	/**
	 * Written first into the context file and compared on reload; a file carrying another value is
	 * renamed aside and not read. getVersion also answers this value.
	 */
	private static final String SPEC_VERSION_CONTEXT_FILE = "CXC_172_8170_R4C-4363";

	/**
	 * Suffix of the context file itself; getContextFile builds the full name from the etc path,
	 * the component name and the component type.
	 */
	private static final String EXTENSION_DAT = ".dat";

	/**
	 * storeContext writes the new context under this suffix and renames it into place only once it
	 * is complete.
	 */
	private static final String EXTENSION_TMP = ".tmp";
	
	/**
	 * Holds the previous context; the constructor reads it when the main context file is missing,
	 * for example after a stop between the two renames in storeContext.
	 */
	private static final String EXTENSION_BAK = ".bak";

	/**
	 * One hour in ms; the throughput check runs at this interval and divides each counter's
	 * increase by it to get a per-second rate.
	 */
	private static final int THROUGHPUT_READ_PERIOD = 3600000;

	/** Largest difference of a node's clock from the manager's, in ms */
	private static final long TIME_SYNC_TOLERANCE = 60000;

	/** The CMG manager binding name */
	public static final String WELL_KNOWN_NAME = "CMGManager";

	/**
	 * Client VMs keyed by "vm id.port" as built in monitor; each entry lists the managers and node
	 * ids hosted in that VM. Serialized into the context file and pruned by
	 * checkClientsConnection.
	 */
	private Map<String, ClientVMInfo> vmInfo = new HashMap<String, ClientVMInfo>();

	/**
	 * The RMI registry the constructor creates on the manager port; the manager is bound in it
	 * under WELL_KNOWN_NAME.
	 */
	private java.rmi.registry.Registry registry;

	/**
	 * Registered nodes keyed by identifier; most reads and writes lock on this map, and
	 * storeContext serializes it under the same lock.
	 */
	private HashMap<String, Node> nodes = new HashMap<String, Node>();

	/**
	 * Version -> feature name -> license keys the feature grants, from LicenseUtil; consulted when
	 * a server license carries no key list of its own.
	 */
	private Map<String, Map<String, String[]>> keyMap = null;

	/**
	 * Feature name -> license as delivered by the license server or the back up file, before being
	 * spread over individual keys.
	 */
	private Map<String, LicenseKeyValue> groupedLicenseMap = null;

	private UserManager userManager;

	private ConfigManager configManager;

	private EventManager eventManager;

	private AlarmManager alarmManager;

	private TraceManager traceManager;

	private Performance performanceTool;

	private PerformanceMonitorManager performanceMonitorManager;

	/**
	 * Current licenses by individual key; readLicenses builds a new holder and swaps it in with
	 * one assignment, so readers copy the reference once before use.
	 */
	private LicenceKeyMethods licenseKey;

	/**
	 * Loaded lazily by getModel; set back to null to force a reread under new licenses.
	 */
	private Model model = null;

	/**
	 * Back up license file, read when the license server does not answer with success.
	 */
	private File licenseFile = new File(LicenseConstants.BACK_UP_LICENSE_FILE_NAME);

	private NodeConfiguration config;

	/**
	 * Set once context recovery and the VM and node checks are done; every register method refuses
	 * calls before then.
	 */
	private boolean ready = false;

	private boolean isManagerStarted = false;

	private ThroughputReader throughputReader;

	/**
	 * Makes the first LkeyReader run do the start-up work (push node licenses, stop discarded
	 * activities, move the schedule to midnight) instead of a license check.
	 */
	private boolean isFirstTime = true;
	
	/**
	 * Set when a failed daily license check has released all licenses.
	 */
	private boolean isAllremoved = false;
	
	private LicenseHandler licenseHandler;
	
	private final Logger myLogger;
	
	/**
	 * Static, so shared by every instance in the JVM; the constructor adds the manager's own host
	 * address, which therefore counts towards the hard limit in acceptNode.
	 */
	private static List<String> listOfValidNodes;
	
	private boolean isManagerStarting = true;
	
	private SessionBrokenNotifier mySessionBrokenNotifier = new SessionBrokenNotifierImpl();

	private static final String FUNCTION_INI_LOCATION = "cmg/authorisation/Function.ini";
	
	/**
	 * Counter license map, reread by each throughput check.
	 */
	private HashMap<String, String> licthroughPutCounter = null;
	
	/**
	 * License key -> throughput counter name; checkThroughput looks up the license of each key
	 * whose value names the counter being checked.
	 */
	private Map<String, String> monitoringThruputCounters = null;
	
	/**
	 * Node license keys from the ConfigurableNodeImpl profiles; hasValidNodeLicense accepts a node
	 * if any of them admits it.
	 */
	private Map<String, String> nodeLicenseKeyMap = null;
	
	/**
	 * Throughput counter name -> counter formula handed to each node when summing; its size at
	 * ThroughputReader creation fixes the length of that task's arrays.
	 */
	private HashMap<String, String> throughPutCounterDefinition = null;
	
	/**
	 * True when a non-discarded license exists for a monitored counter mapped to
	 * UNLIMITED_THROUGHPUT; checkThroughput then does nothing.
	 */
	private boolean isThroughputUnlimited = false;


	/**
	 * Creates the manager
	 * 
	 * @throws ServiceNotAvailableException
	 * @throws RemoteException
	 */
	RegistryImpl() throws RemoteException, ServiceNotAvailableException {
		myLogger = LoggerFactory.createLogger("module.Online Module");

		// Start-up runs under the instance lock; remote calls can arrive as soon as the object is
		// bound below, and the register methods refuse them until ready is set.
		synchronized (this) {
			Services.setRegistry(this);

			int port = PortHandler.getManager();
			registry = LocateRegistry.createRegistry(port);
			SecureRemoteObject.exportObject(this, port);
			registry.rebind(WELL_KNOWN_NAME, this);
			// Fails the constructor with a RemoteException when neither the license server nor the
			// back up file yields licenses.
			handleLicenses();
			File ctxFile = getContextFile();
			// Reload context
			ObjectInputStream in = null;

			try {
				// Prefers the main context file; if only the .bak copy exists it is renamed to the
				// main name, or read in place if that rename fails. With neither file, in stays
				// null and the manager starts with empty state.
				if (ctxFile.exists()) {
					in = new ObjectInputStream(new FileInputStream(ctxFile));
				} else {
					// Read from bak file
					File bFile = new File(ctxFile.getAbsolutePath() + EXTENSION_BAK);
					if (bFile.exists()) {
						// Rename bFile to ctxFile
						if (bFile.renameTo(ctxFile)) {
							in = new ObjectInputStream(new FileInputStream(ctxFile));
						} else {
							// Just read the bFile
							in = new ObjectInputStream(new FileInputStream(bFile));
						}
					}
				}

				if (in != null) {
					Object obj = in.readObject();
					// The first object must be the version string; a different string or a
					// non-string object throws VersionMismatchException, handled below by renaming
					// the file aside.
					if (obj instanceof String) {
						String ctxFileVersion = (String) obj;
						if (!SPEC_VERSION_CONTEXT_FILE.equals(ctxFileVersion)) {
							in.close();
							in = null;
							throw new VersionMismatchException(ctxFileVersion, SPEC_VERSION_CONTEXT_FILE);
						}
					} else {
						in.close();
						in = null;
						throw new VersionMismatchException("Unknown", SPEC_VERSION_CONTEXT_FILE);
					}

					// These reads must follow the write order in storeContext exactly: nodes, the
					// four managers, the trace manager slot, then vmInfo. Adding or moving a field
					// needs a new SPEC_VERSION_CONTEXT_FILE so that older files are rejected.
					nodes = (HashMap) in.readObject();
					userManager = (UserManager) in.readObject();
					configManager = (ConfigManager) in.readObject();
					eventManager = (EventManager) in.readObject();
					alarmManager = (AlarmManager) in.readObject();
					// traceManager therefore stays null after a restart until a trace manager
					// registers again.
					in.readObject();// TraceManager skipped
					vmInfo = (Map) in.readObject();
					in.close();
				}
			} catch (VersionMismatchException e) {
				// The discarded file keeps its content under a name ending in the version it
				// carried, for example ending in ".dat.Unknown" when no version string was found.
				ctxFile.renameTo(new File(ctxFile.getAbsolutePath() + '.' + e.getCurrent()));
				myLogger
						.log(
								Level.WARNING,
								"Version mismatch, the context file version " + e.getCurrent()
										+ " differs from the software version " + e.getExpected()
										+ ". Existing context file is discarded.");
			} catch (InvalidClassException e) {
				// Raised when a stored class no longer matches the running classes; the manager
				// then keeps whatever fields were read before the failure.
				myLogger
						.log(
								Level.SEVERE,
								"Manager core software has been updated. Unable to recover from stored context. Please check all server connections.",
								e);
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Unable to recover from stored context : " + e, e);
			} finally {
				try {
					if (null != in) {
						in.close();
					}
				} catch (IOException ie) {
					// Ignore
				}
			}

			// Drops recovered VMs that no longer answer, clearing the managers and nodes they
			// hosted; checkNodes then removes nodes that no surviving VM claims, so this order
			// matters.
			checkClientsConnection();
			checkNodes();
			// Keeps the connection watch going for the life of the manager.
			Scheduler.add(new WatchVMTask(), true);
			ready = true;
			// config is needed by notifyUpdate and the logger set-up just below.
			config = initConfiguration();

			LoggerFactory loggerFactory = LoggerFactory.getLoggerFactory();
			loggerFactory.setLoggerProfile((LoggerProfile) config.getProfile(LoggerProfile.class));
			loggerFactory.setupManagerLogs((ManagerLogFileProfile) config.getProfile(ManagerLogFileProfile.class));

			// Pushes the logger, general and alarm profiles to any recovered event and alarm
			// managers.
			notifyUpdate();
			Services.createPidFile(Services.getComponentName());
			Services.notify(NotificationId.COMPONENT_RESTARTED, getName());
			// Three shutdown hooks are registered here (license release, ShutDownNotifier, node
			// cleanup); the JVM starts them concurrently in no set order.
			setLicenseReleaseCleanup();
			Runtime.getRuntime().addShutdownHook(new ShutDownNotifier(getName()));
			setNodeCleanup();

			performanceTool = new PerformanceImpl();
			// The list may already exist from an earlier instance in the same JVM; the local
			// address is then added to it again.
			if(listOfValidNodes == null)
			{
				listOfValidNodes = new ArrayList<String>();
			}
			try {
				listOfValidNodes.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e) {
				throw new RemoteException("UnknownHostException occurred " +  e);
			}
			// ThroughputReader reads the counter definitions that handleLicenses loaded, so it is
			// built after it.
			throughputReader = new ThroughputReader();
			// LkeyReader first runs 37 s after start, ThroughputReader one hour after start.
			Scheduler.add(new LkeyReader(), true);
			Scheduler.add(throughputReader, true);
		}
		// Created outside the instance lock, after start-up is complete.
		performanceMonitorManager = new PerformanceMonitorManagerImpl();
	}

	/**
	 * Any failure while building the configuration becomes a RemoteException, which fails the
	 * constructor.
	 */
	private NodeConfiguration initConfiguration() throws RemoteException {
		try {
			return new NodeConfiguration(getModel(), SystemType.MANAGER_SYSTEM, this);
		} catch (Exception e) {
			throw new RemoteException("Error creating configuration: " + e);
		}
	}

	/**
	 * A scheduled task for watching the connections to all VM
	 * 
	 */
	class WatchVMTask extends SchedulableTask {
		/**
		 * First check 5 s after the task is created; execute then plans each next check 1 s after
		 * the previous one finished, so slow remote pings stretch the interval.
		 */
		private long execTime = System.currentTimeMillis() + 5000;

		/**
		 * Creates the watchdog
		 */
		public WatchVMTask() {
			// Nothing
		}

		/**
		 * The run implementation
		 */
		public void execute() {
			checkClientsConnection();

			// Set execution time so that the check is launched at a
			// specified interval (counts from last execution)
			execTime = System.currentTimeMillis() + 1000;
		}

		/**
		 * {@inheritDoc}
		 */
		public long getNextPlannedExecTime() {
			return execTime;
		}
	}


	/**
	 * Check LKey reader repeating task
	 * 
	 */
	class LkeyReader extends SchedulableTask {
		/**
		 * Holds the next planned run: first 37 s after construction, later each following
		 * midnight.
		 */
		private GregorianCalendar gc = new GregorianCalendar();

		public LkeyReader() {
			gc.setTimeInMillis(System.currentTimeMillis() + 37000);
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void execute() {
			try {	
				// The first run does no license check: it hands node licenses to the servers,
				// stops activities already discarded, and moves the calendar to midnight of the
				// next day (the millisecond part is left as it was), then returns without adding
				// another day.
				if(isFirstTime){
					isAllremoved = false;
					setSystemTypeDefinitionsInServer();
					stopConfigsRunningDiscardedActivities();
					gc.set(Calendar.HOUR_OF_DAY, 0);
					gc.set(Calendar.MINUTE, 0);
					gc.set(Calendar.SECOND, 0);
					gc.add(Calendar.DAY_OF_MONTH, 1);
					isFirstTime = false;
					return;
				}
				// A failed check, including one that finds no licenses at all, releases every
				// license and raises a job stop event for all configurations.
				try {
					checkLicenses();
				} catch (Exception e) {
					try {
						myLogger.log(Level.SEVERE, e.getMessage(),e);
						licenseHandler.releaseAllLicenses();
						isAllremoved = true;
						sendJobStopEvent("ALL");
					} catch (Exception e1) {
						isAllremoved = true;						
						myLogger.log(Level.SEVERE, e1.getMessage(), e1);						
					}
				}
				// Runs whether the license check passed or not, so the model and palette follow
				// the licenses now in force.
				updateModelAndSendEvents();
			} catch (Exception e) {
				// Any other failure is logged, and the plan still moves on by one day below.
				isFirstTime = false;
				myLogger.log(Level.SEVERE, e.getMessage(),e);
			}
			// Adds one day to the planned time, not to now, so runs stay on midnight even when a
			// run starts late.
			gc.add(Calendar.DAY_OF_MONTH, 1);
		}

		/**
		 * {@inheritDoc}
		 */
		public long getNextPlannedExecTime() {
			return gc.getTimeInMillis();
		}
	}

	
	/**
	 * This class reads Throughput licences and compare them with the
	 * number of throughputs available with the connected node
	 * 
	 */
	class ThroughputReader extends SchedulableTask {

		/**
		 * First check one hour after creation.
		 */
		private long execTime = System.currentTimeMillis() + THROUGHPUT_READ_PERIOD;

		/**
		 * Counter name -> licensed hard limit, filled as counters are checked and kept between
		 * runs.
		 */
		private final Map<String, Double>  allowedThroughputValue;
		
		/**
		 * Per-counter sum over all configurable nodes in the current run, indexed by count in
		 * checkThroughput.
		 */
		private final double[] totalNumberOfThroughputs;

		/**
		 * Sum from the previous run; starts at zero, so the first difference is the whole sum.
		 */
		private final double[] lastNumberOfThroughputs;
		
		/**
		 * Counter name -> increase of the sum since the previous run, kept between runs.
		 */
		private final Map<String, Double> differentialThroughPutValue;
		
	
		/**
		 * Creates ThroughputReader
		 */
		public ThroughputReader() {
			// Also assigns the outer field; the arrays get their length from the definitions
			// present now.
			throughPutCounterDefinition = ThroughPutCounterHandler.getThroughPutCounterDefinition();
			int vectorLength = throughPutCounterDefinition.size();
			allowedThroughputValue  =  new HashMap<String, Double> (3);
			totalNumberOfThroughputs = new double[vectorLength];
			lastNumberOfThroughputs  = new double[vectorLength];
			differentialThroughPutValue  =  new HashMap<String, Double> (3);
		}

		/**
		 * {@inheritDoc}
		 */
		public void execute() {
			try {
				// A failed check is only logged; the next one follows an hour after this run.
				checkThroughput();
			} catch (Exception e) {
				myLogger
						.warning(e.getMessage()
								+ "Ignore this exception. let it try another time after one hour");
			}

			// Set execution time so that the check is launched at a
			// specified interval (counts from last execution)
			execTime = System.currentTimeMillis() + THROUGHPUT_READ_PERIOD;
		}

		/**
		 * {@inheritDoc}
		 */
		public long getNextPlannedExecTime() {
			return execTime;
		}


		/**
		 * Compares the throughput counted on the connected nodes with the
		 * licensed limits and sends a notification when a limit is exceeded.
		 * 
		 */
	public void checkThroughput() throws RemoteException {
		// Set by readLicenses, so a license change takes effect at the next hourly run.
		if(isThroughputUnlimited){
			myLogger.log(Level.FINER, "Unlimited throughput available, bypassing all further throughput license evaluation");
			return;
		}
		// No licenses have been read yet.
		if (licenseKey == null) {
				return;
		}
		
		throughPutCounterDefinition = ThroughPutCounterHandler.getThroughPutCounterDefinition();
		
		licthroughPutCounter = ThroughPutCounterHandler.getThroughPutCounterLicense();
		int count = 0;
		for (String tpCounter : throughPutCounterDefinition.keySet()) {
			totalNumberOfThroughputs[count] = 0.0;
			// Without a monitored-counter map the check ends at the first counter.
			if (null == monitoringThruputCounters) {
				return;
			}
			
			boolean isCounterMonitored = false;
			// Several license keys may map to the same counter; the limit of the last licensed key
			// met in the map's iteration order is kept.
			for (String key : monitoringThruputCounters.keySet()) {
				if (monitoringThruputCounters.get(key).equals(tpCounter)) {					
					LicenseKeyValue keeyValue = licenseKey.existService(key);
					if (null == keeyValue) {
						continue;
					}
					allowedThroughputValue.put(tpCounter, new Double(keeyValue.getHardLimit()));
					isCounterMonitored = true;
				}
			}
			
			// Counters with no licensed key get no limit and no sum in this run.
			if(!isCounterMonitored){
				continue;
			}
			
			// Non-positive limits and the limit 65535 are not monitored
			if ((0.0 >= allowedThroughputValue.get(tpCounter)) || (65535.0 == allowedThroughputValue.get(tpCounter))) {				
				count++;				
				continue;
			}
			
			// Only ConfigurableNode instances report throughput; each node computes its value from
			// the counter's formula and the key-to-counter map.
			for (Node node : nodes.values()) {
				if(node instanceof ConfigurableNode){	
					ConfigurableNode cNode = (ConfigurableNode) node; 
					totalNumberOfThroughputs[count] += cNode.getThroughputCounterValue(tpCounter, throughPutCounterDefinition
							.get(tpCounter), monitoringThruputCounters);
				}
			}
			
			// Increase since the last run, e.g. sums of 1,000,000 then 8,200,000 give 7,200,000.
			differentialThroughPutValue.put(tpCounter, new Double(totalNumberOfThroughputs[count]
					- lastNumberOfThroughputs[count]));
			
			lastNumberOfThroughputs[count] = totalNumberOfThroughputs[count];
			count++;
		}
		
		// Covers every counter with a recorded increase, including ones recorded in earlier runs.
		for (String tpCounter : differentialThroughPutValue.keySet()) {
			if (allowedThroughputValue.containsKey(tpCounter)) {
				double allowedTP = allowedThroughputValue.get(tpCounter).doubleValue();
				// Average throughput per second over the last read period
				double currentTPinSec = ((differentialThroughPutValue.get(tpCounter).doubleValue() / THROUGHPUT_READ_PERIOD) * 1000);
				
				// Rate = increase / 3,600,000 ms * 1000, i.e. per second: 7,200,000 gives 2000/s,
				// which raises LICENSE_THROUGHPUT_EXCEEDED against a limit of 1500 but not against
				// 2000, since only a strictly greater rate alarms.
				if (currentTPinSec - allowedTP > 0) {
					myLogger.log(Level.INFO, "Raising alarm for " + tpCounter + " as " + currentTPinSec
							+ " is greater than allowed value " + allowedTP);
					Services.notify(NotificationId.LICENSE_THROUGHPUT_EXCEEDED, tpCounter
							+ " license");
					continue;
				} 
				myLogger.log(Level.FINE, "The tps of Throughput for " + tpCounter
						+ " Throughput license is : " + currentTPinSec
						+ ". And it is  under allowed limit :" + allowedTP);
			}
		}
	}
	}



	/**
	 * Needs the STOP COMPONENT permission of the calling user. Scheduled tasks are removed first;
	 * with force the JVM exits with code 20 in the calling thread, otherwise a separate thread
	 * exits with 10 so the remote call can return.
	 */
	public void terminate(boolean force) throws PermissionException {
		User.permissionForCallingUser("STOP COMPONENT");
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Shutting down manager by request");
		}

		// Try to shutdown gracefully
		Scheduler.removeAll();

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Terminating");
		}

		if (force) {
			cleanupAndExit(20);
		}

		new Thread("Terminate") {
			public void run() {
				cleanupAndExit(10);
			}
		}.start();

	}

	/**
	 * System.exit starts the shutdown hooks, so cleanup and license release happen on both
	 * terminate paths.
	 */
	private void cleanupAndExit(int code) {
		System.exit(code);
	}

	/**
	 * Runs from the shutdown hook: stops scheduled tasks, removes the pid file and tells each
	 * configurable node that the manager connection is lost.
	 */
	private void cleanup() {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Shutting down manager by request");
		}

		// Try to shutdown gracefully
		Scheduler.removeAll();

		Services.removePidFile(Services.getComponentName());
		// to notify the server that manager has connection lost
		notifyConnection();
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Terminating");
		}
	}
	
	/**
	 * Retrieves the current system settings
	 * 
	 * @return a <code>NodeConfiguration</code> instance
	 * @throws java.rmi.RemoteException
	 */
	public NodeConfiguration getSystemSettings() throws RemoteException {
		return config;
	}

	/**
	 * The new configuration replaces the current one before it is saved, so it stays in use even
	 * when the save fails. ConnectionException passes through; any other failure becomes
	 * RemoteException.
	 */
	public void setSystemSettings(NodeConfiguration config) throws RemoteException, ConnectionException {
		this.config = config;

		try {
			config.saveAndNotify();
		} catch (ConnectionException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Could not save configuration on disk: " + e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Properties getRunTimeProperties() throws RemoteException {
		// System.getProperties returns the JVM's own property set, so the two memory values are
		// written there and refreshed on each call.
		Properties props = System.getProperties();


		Runtime rt = Runtime.getRuntime();

		props.setProperty("cmg.runtime.memory.total", Long.toString(rt.totalMemory()));
		props.setProperty("cmg.runtime.memory.free", Long.toString(rt.freeMemory()));

		return props;
	}

	/** {@inheritDoc} */
	public void notify(String message) {
		// Nothing
	}

	/** {@inheritDoc} */
	public void generateNotification(Map<String, String> arg0) throws RemoteException {
	}

	/** {@inheritDoc} */
	public void register(UserManager userManager, VM vm) throws RemoteException, IllegalStateException {
		if (!ready) {
			throw new IllegalStateException("Registry initialisation not complete");
		}
		// Each manager slot takes one registrant: a second registration is refused until
		// notifyClientVMFailure clears the slot after the manager's VM is lost.
		if (this.userManager != null) {
			throw new IllegalStateException();
		}

		// Pairs with the INTCOM_USERMGR notification that notifyClientVMFailure sends when this
		// manager's VM is lost.
		Services.notify(NotificationId.INTCOM_USERMGR_CEASE, "");

		// monitor ties the manager to its VM before the slot is set, so a later VM failure finds
		// and clears it; storeContext then persists the new slot.
		monitor(userManager, vm);
		this.userManager = userManager;
		storeContext();

	}

	/** {@inheritDoc} */
	public void register(ConfigManager configManager, VM vm) throws RemoteException, IllegalStateException {
		if (!ready) {
			throw new IllegalStateException("Registry initialisation not complete");
		}
		if (this.configManager != null) {
			throw new IllegalStateException();
		}

		Services.notify(NotificationId.INTCOM_CONFIGMGR_CEASE);

		monitor(configManager, vm);
		this.configManager = configManager;
		storeContext();

	}


	/** {@inheritDoc} */
	public void register(EventManager eventManager, VM vm) throws RemoteException, IllegalStateException {
		if (!ready) {
			throw new IllegalStateException("Registry initialisation not complete");
		}
		if (this.eventManager != null) {
			throw new IllegalStateException();
		}

		Services.notify(NotificationId.INTCOM_EVENTMGR_CEASE);

		monitor(eventManager, vm);
		this.eventManager = eventManager;
		storeContext();

		// Gives the new event manager the current general profile, then replays the events of
		// every known client VM to it and to the local event manager; a VM that cannot be reached
		// is skipped.
		eventManager.notifyUpdate((GeneralManagerProfile) config.getProfile(GeneralManagerProfile.class));


		Iterator<String> it = vmInfo.keySet().iterator();
		String id;
		ClientVMInfo info;
		while (it.hasNext()) {
			id = it.next();
			info = vmInfo.get(id);
			try {
				Services.setRegistry(this);
				Event[] events = info.getVm().getEvents();

				this.eventManager.register(events);
				LocalEventManagerImpl.getInstance().register(events);
			} catch (RemoteException e) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Unable to connect to recovered VM " + id);
				}
			}
		}

	}

	/** {@inheritDoc} */
	public void register(AlarmManager alarmManager, VM vm) throws RemoteException, IllegalStateException {
		if (!ready) {
			throw new IllegalStateException("Registry initialisation not complete");
		}
		if (this.alarmManager != null) {
			throw new IllegalStateException();
		}

		Services.notify(NotificationId.INTCOM_ALARMMGR_CEASE);

		monitor(alarmManager, vm);
		this.alarmManager = alarmManager;
		storeContext();

	}

	/** {@inheritDoc} */
	public void register(TraceManager traceManager, VM vm) throws RemoteException, IllegalStateException {
		if (!ready) {
			throw new IllegalStateException("Registry initialisation not complete");
		}
		if (this.traceManager != null) {
			throw new IllegalStateException();
		}

		monitor(traceManager, vm);
		this.traceManager = traceManager;
		storeContext();


	}

	/** {@inheritDoc} */
	public void register(Node node, VM vm, Calendar cal) throws RemoteException, IllegalStateException {
		// Nodes are refused until an event manager has registered as well.
		if (!ready || eventManager == null) {
			throw new IllegalStateException("Registry initialisation not complete");
		}

		// A clock difference above TIME_SYNC_TOLERANCE only logs a warning; the node is still
		// registered.
		if (!isTimeInSync(cal)) {
			myLogger.warning("Node " + node.getIdentifier() + " has not synchronized time with the manager." + " Adjust system clock on that node");
		}
		
		synchronized (nodes) {
			String nodeId = node.getIdentifier();
			// A node id already present is ignored without error.
			if (!nodes.containsKey(nodeId)) {
				Services.notify(node.getName(), NotificationId.INTCOM_NODE_CEASE, nodeId);

				// The node is tracked by its id string, which notifyClientVMFailure recognises
				// when it removes the node after its VM is lost.
				monitor(nodeId, vm);

				nodes.put(nodeId, node);

				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(nodeId + " successfully registered");
				}
				storeContext();

				Services.raise(new NodeListChanged(nodeId, true));
				// Sync assignments if the node is configurable
				if (node instanceof ConfigurableNode) {
					// The node is already stored and announced when assignments are synced, so a
					// failure here reaches the caller while the node stays registered.
					try {
						configManager.syncAssignments((ConfigurableNode) node);
					} catch (RemoteException e) {
						throw e;
					} catch (ServiceNotAvailableException e) {
						throw new RemoteException("Sync assignments failed.", e);
					} catch (Exception e) {
						throw new IllegalStateException("Sync assignments failed.", e);
					}
				}
			}
		}
	}

	
	/** {@inheritDoc} */
	public SystemComponent getSystemComponent() throws RemoteException {
		return this;
	}

	/** {@inheritDoc} */
	public void validateSystemSettings() throws IllegalConfigurationException {
		// The first failing profile check ends the loop and is wrapped in
		// IllegalConfigurationException.
		Profile[] profiles = config.getAllProfiles();

		try {
			for (int i = 0; i < profiles.length; i++) {
				profiles[i].check();
			}
		} catch (Exception e) {
			throw new IllegalConfigurationException(e);
		}
	}

	/** {@inheritDoc} */
	public void notifyUpdate() throws RemoteException {
		// Logger settings are applied locally first; managers not yet registered are skipped.
		LoggerFactory.saveLoggers((LoggerProfile) config.getProfile(LoggerProfile.class));
		LoggerFactory.updateTreeString(null);

		if (eventManager != null) {
			eventManager.notifyUpdate((GeneralManagerProfile) config.getProfile(GeneralManagerProfile.class));
		}
		if (alarmManager != null) {
			alarmManager.notifyUpdate((AlarmProfile) config.getProfile(AlarmProfile.class));
		}
	}

	/**
	 * Loads the model on first use.
	 */
	public synchronized Model getModel() {
		// Synchronized on the instance, the same lock updateModelAndSendEvents takes to clear the
		// model. A failed read is logged and leaves model null, so the next call tries again.
		if (model == null) {
			try {
				model = Model.read();
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Could not load model from " + Services.getEtcPath() + " : " + e, e);
			}
		}
		return model;
	}

	public Object getProperty(String key) throws RemoteException {
		return System.getProperty(key);
	}

	public byte[] getClass(String fqcn) throws ClassNotFoundException {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Loading " + fqcn);
		}

		try {
			InputStream in = null;
			ByteArrayOutputStream out;
			// Class path entries are split on both ':' and ';', so either separator style works.
			StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), ":;");
			while (st.hasMoreTokens()) {
				String pathElement = st.nextToken();
				String path;
				out = new ByteArrayOutputStream();
				in = null;
				JarFile jar = null;

				// Jar entries use '/' on every platform; directory entries use the platform
				// separator.
				if (pathElement.endsWith(".jar") || pathElement.endsWith(".JAR")) {
					jar = new JarFile(pathElement);
					JarEntry entry = jar.getJarEntry(fqcn.replace('.', '/') + ".class");
					if (entry != null) {
						in = jar.getInputStream(entry);
					}
				} else {
					path = pathElement + File.separator + fqcn.replace('.', File.separatorChar) + ".class";
					File file = new File(path);
					if (file.exists()) {
						in = new FileInputStream(file);
					}
				}

				// Not in this entry: close the jar and try the next one.
				if (in == null) {
					if (jar != null) {
						jar.close();
					}
					continue;
				}

				try {
					byte[] buf = new byte[1024];
					while (in.available() > 0) {
						int len = in.read(buf);
						if (len > 0) {
							out.write(buf, 0, len);
						}
					}
					// The bytes come from the first class path entry holding the class; the stream
					// and jar are closed either way.
					return out.toByteArray();
				} finally {
					in.close();
					if (jar != null) {
						jar.close();
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the search: names containing RB are silent, BeanInfo names log at
			// FINER, others log a warning, and all become ClassNotFoundException.
			if (fqcn.indexOf("RB") >= 0) {
				// Ignore for getClass() calls for RB
			} else if (fqcn.indexOf("BeanInfo") >= 0) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Cannot find " + fqcn + " in [" + System.getProperty("java.class.path")
							+ "]. Using tomcat defaults.");
				}
			} else {
				myLogger.warning("Cannot find " + fqcn + " in [" + System.getProperty("java.class.path") + "]");
			}
			throw new ClassNotFoundException(e.getMessage());
		}

		// Reached when no class path entry holds the class.
		throw new ClassNotFoundException("Cannot find " + fqcn);
	}

	/** {@inheritDoc} */
	public Node getNode(String identifier) {
		synchronized (nodes) {
			return nodes.get(identifier);
		}
	}

	/** {@inheritDoc} */
	public Node[] getNodes() {
		synchronized (nodes) {
			if (nodes.size() == 0) {
				return new Node[0];
			}
			Node[] ns = new Node[nodes.size()];
			nodes.values().toArray(ns);
			return ns;
		}
	}

	/** {@inheritDoc} */
	public String[] getNodeNames() throws RemoteException {
		synchronized (nodes) {
			if (nodes.size() == 0) {
				return new String[0];
			}
			Vector<String> nodeList = new Vector<String>();
			for (String key : nodes.keySet()) {
				// Only configurable nodes are listed, by identifier.
				if (nodes.get(key) instanceof ConfigurableNode) {
					nodeList.add(key);
				}
			}

			String[] names = new String[nodeList.size()];
			for (int i = 0; i < nodeList.size(); i++) {
				names[i] = nodeList.get(i);
			}
			return names;

		}
	}

	/** {@inheritDoc} */
	public String getNodeAddress(String componentname) throws RemoteException {
		// Returns the IP that monitor recorded for the first VM with this component name, or for
		// this manager's own component its local address plus ":" and the VM port; otherwise an
		// empty string.
		String componentId = "";
		for (String temp : vmInfo.keySet()) {
			ClientVMInfo info = vmInfo.get(temp);
			if (info.getComponentName().equals(componentname)) {
				componentId = info.getIpAdress();
				break;
			}
		}

		if (componentId.length() < 1 && componentname.equals(Services.getComponentName())) {
			try {
				InetAddress inet = InetAddress.getLocalHost();
				if (inet != null) {
					componentId = inet.getHostAddress() + ":" + Services.getLocalVM().getPort();
				}
			} catch (Exception ignore) {
				
			}
		}

		return componentId;
	}

	/**
	 * Pings each remote VM, skipping the local one. Failed ids are collected and removed after the
	 * loop; a concurrent change from another thread aborts this round, and the next watchdog run
	 * retries.
	 */
	private void checkClientsConnection() {
		try {
			Iterator<String> it = vmInfo.keySet().iterator();
			String identifier;
			ClientVMInfo info;
			List failedVM = new LinkedList();
			while (it.hasNext()) {
				identifier = it.next();
				info = vmInfo.get(identifier);
				try {
					if (!identifier.equals(Services.getLocalVMId())) {
						info.getVm().check();
					}
				} catch (RemoteException e) {
					failedVM.add(identifier);
					notifyClientVMFailure(identifier, info);
				}
			}
			vmInfo.keySet().removeAll(failedVM);
			if (!failedVM.isEmpty()) {
				// The context is stored only when a VM was dropped.
				storeContext();
			}
		} catch (ConcurrentModificationException e) {
			// Client set can be modified during iteration
		}
	}

	/**
	 * Records obj as hosted by vm. The address comes from RMI getClientHost and is "Unknown IP"
	 * for a call not made over RMI; one ClientVMInfo exists per "id.port", and later objects from
	 * the same VM are added to it.
	 */
	void monitor(Object obj, VM vm) throws RemoteException {
		// A VMImpl instance is not tracked, so objects registered with one are not cleared by the
		// watchdog.
		if (vm instanceof VMImpl) {
			return;
		}
		String id = vm.getId() + '.' + vm.getPort();
		String componentName = vm.getComponentName();
		String IPAdress;
		try {
			IPAdress = getClientHost();
		} catch (ServerNotActiveException e) {
			IPAdress = "Unknown IP";
		}
		ClientVMInfo info = vmInfo.get(id);
		if (info == null) {
			info = new ClientVMInfo(vm, IPAdress, componentName);
			vmInfo.put(id, info);
		}
		info.getRelObjects().add(obj);
	}

	/**
	 * Clears each manager slot and node the lost VM hosted and sends the matching notification;
	 * for a node it also passes the VM's recorded IP to the session-broken listeners and raises
	 * NodeListChanged with false.
	 */
	void notifyClientVMFailure(String identifier, ClientVMInfo info) {
		Iterator it;
		Object obj;
		String IPAdress = info.getIpAdress();

		myLogger.warning("Connection to " + identifier + " lost");
		it = info.getRelObjects().iterator();
		while (it.hasNext()) {
			obj = it.next();

			if (obj instanceof ConfigManager) {
				Services.notify(NotificationId.INTCOM_CONFIGMGR, "");
				configManager = null;
			} else if (obj instanceof UserManager) {
				Services.notify(NotificationId.INTCOM_USERMGR, "");
				userManager = null;
			} else if (obj instanceof EventManager) {
				Services.notify(NotificationId.INTCOM_EVENTMGR, "");
				eventManager = null;
			} else if (obj instanceof AlarmManager) {
				Services.notify(NotificationId.INTCOM_ALARMMGR, "");
				alarmManager = null;
			} else if (obj instanceof TraceManager) {
				traceManager = null;
			} else if (obj instanceof String) {
				Services.notify(info.getComponentName() == null ? (String) obj : info.getComponentName(),
						NotificationId.INTCOM_NODE, (String) obj);

				mySessionBrokenNotifier.notify(IPAdress);
				synchronized (nodes) {
					nodes.remove(obj);
				}
				Services.raise(new NodeListChanged((String) obj, false));
			}
		}
	}

	/**
	 * Used after context recovery: a node is kept only if some client VM still lists its id, so
	 * with an empty vmInfo every node is removed. The result is stored.
	 */
	void checkNodes() {
		Iterator it = nodes.keySet().iterator();
		boolean found;
		Iterator it2;
		ClientVMInfo info;
		Iterator objs;

		while (it.hasNext()) {
			String obj = (String) it.next();
			found = false;
			it2 = vmInfo.values().iterator();
			while (it2.hasNext()) {
				info = (ClientVMInfo) it2.next();
				objs = info.getRelObjects().iterator();
				while (objs.hasNext()) {
					Object obj1 = objs.next();
					if (obj1.equals(obj)) {
						found = true;
					}
				}
			}
			if (!found) {
				synchronized (nodes) {
					it.remove();
				}
			}
		}
		storeContext();
	}

	/**
	 * {@inheritDoc}
	 */
	public final LicenceKeyMethods getLicenceKeyItemHolder() {
		return licenseKey;
	}

	/**
	 * The profiles of the manager
	 */
	@NodeInfo(profiles = { "cmg.logging.profiles.LoggerProfile", "cmg.logging.profiles.ManagerLogFileProfile",
			"cmg.services.config.GeneralManagerProfile", "cmg.mgmt.alarm.AlarmProfile" })
	public static void profiles() {
	}

	/**
	 * Reads the license function definitions and asks the license server for the licenses, or
	 * takes them from the back up file when the server cannot be contacted.
	 * 
	 * @throws RemoteException when neither gives the licenses
	 */
	private void handleLicenses() throws RemoteException {
		ModelHelper.setLogger(myLogger);
		// Loads the function definitions and derives the counter and node license key maps; they
		// fill the static Model maps that the model is read with later.
		ThroughPutCounterHandler.setValues(LicenseUtil.getFunctionIni());
		monitoringThruputCounters = ThroughPutCounterHandler.getThroughPutCounterLicense();
		nodeLicenseKeyMap = ModelHelper.getLicenseKeys("cmg.services.ConfigurableNodeImpl", "profiles");
		Model.setThruPutKeyMap(monitoringThruputCounters);
		Model.setNodeKeyMap(nodeLicenseKeyMap);
		keyMap = LicenseUtil.getKeyMap();

		licenseHandler = new LicenseHandler();
		try {
			// Any failure here stops the manager from starting, since the constructor passes the
			// RemoteException on.
			licenseHandler.initialize(keyMap, myLogger);
			readLicenses();
		} catch (LicenseException e) {
			myLogger.log(Level.SEVERE, e.getMessage());
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "License handling failed: " + e, e);
			throw new RemoteException("License handling failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Fetches the licenses from the license server, keeping a back up of its answer, or reads the
	 * back up when the server cannot be contacted. Then checks their validity.
	 * 
	 * @throws LicenseException when neither the server nor a back up file gives the licenses
	 */
	private synchronized void readLicenses() throws LicenseException {
		int result = licenseHandler.getLicenseAuthAndInfo();
		LicenceKeyMethods keys;
		// From the server, the grouped map is handed to Crypt before use; otherwise the back up
		// license file supplies it.
		if (LicenseConstants.SUCCESS == result) {
			groupedLicenseMap = licenseHandler.getLicenseMap();
			if (groupedLicenseMap != null) {
				Crypt.getInstance(myLogger).doEncryption(groupedLicenseMap);
			}
			keys = new LicenceKeyMethods();
		} else {
			keys = new LicenceKeyMethods(licenseFile, false);
			groupedLicenseMap = keys.getServiceItems();
		}
		// Both paths end with individual-key licenses validated against the current date, so
		// server and back up licenses are treated alike.
		keys.setServiceItems(getIndividualLicenses(groupedLicenseMap, keyMap));
		validateLicenses(keys.getServiceItems(), new Date());
		// Published only after validation, so readers of licenseKey see validated entries.
		licenseKey = keys;
		// Recomputed from scratch on each read; one non-discarded unlimited license is enough,
		// e.g. two such counters with one license discarded still give true.
		isThroughputUnlimited = false;
		if (monitoringThruputCounters != null) {
			for (Map.Entry<String, String> entry : monitoringThruputCounters.entrySet()) {
				if (LicenseConstants.UNLIMITED_THROUGHPUT.equals(entry.getValue())) {
					LicenseKeyValue value = licenseKey.existService(entry.getKey());
					isThroughputUnlimited |= value != null && value.getValid() != LicenseConstants.DISCARD;
				}
			}
		}
	}

	/**
	 * Spreads the licenses of the license server features over the license keys each feature
	 * grants.
	 * 
	 * @param grouped feature name -> license
	 * @param keyMap version -> feature name -> license keys
	 * @return license key -> license, null if there is none
	 */
	static Map<String, LicenseKeyValue> getIndividualLicenses(Map<String, LicenseKeyValue> grouped,
			Map<String, Map<String, String[]>> keyMap) {
		if (grouped == null) {
			return null;
		}
		Map<String, LicenseKeyValue> individual = new HashMap<String, LicenseKeyValue>();
		for (LicenseKeyValue feature : grouped.values()) {
			// A feature's own key list takes precedence over keyMap; a feature with keys in
			// neither is dropped.
			String[] keys = feature.getIndividualKeyArray();
			if (keys == null && keyMap != null) {
				Map<String, String[]> features = keyMap.get(feature.getVersion());
				if (features != null) {
					keys = features.get(feature.getFeatureName());
				}
			}
			if (keys == null) {
				continue;
			}
			// Example: feature F of version V granting keys A and B yields entries A and B, each
			// copying F's dates, limit, result code and type with its own single-key array. A key
			// granted by two features keeps the one iterated last.
			for (String key : keys) {
				LicenseKeyValue value = new LicenseKeyValue();
				value.setFeatureName(key);
				value.setVersion(feature.getVersion());
				value.setStartDate(feature.getStartDate());
				value.setExpiryDate(feature.getExpiryDate());
				value.setWarningDate(feature.getWarningDate());
				value.setGraceDate(feature.getGraceDate());
				value.setHardLimit(feature.getHardLimit());
				value.setResultCode(feature.getResultCode());
				value.setLicenseType(feature.getLicenseType());
				value.setIndividualKeyArray(new String[] { key });
				individual.put(key, value);
			}
		}
		return individual;
	}

	/**
	 * Marks each license valid or discarded: a license the server did not grant, or one past its
	 * expiry date, is discarded; one past its warning date is announced as about to expire.
	 * 
	 * @param licenses license key -> license
	 * @param now the time of the check
	 */
	static void validateLicenses(Map<String, LicenseKeyValue> licenses, Date now) {
		if (licenses == null) {
			return;
		}
		// Formats dates in reasons and notifications as year-month-day.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		for (LicenseKeyValue value : licenses.values()) {
			// Expiry is tested before the result code: a license the server granted but that
			// expired yesterday is discarded with a reason and LICENSE_EXPIRED. A null expiry date
			// is not treated as expired.
			if (value.getExpiryDate() != null && value.getExpiryDate().before(now)) {
				value.setValid(LicenseConstants.DISCARD);
				value.setReason("license " + value.getFeatureName() + " expired on " + df.format(value.getExpiryDate()));
				Services.notify(NotificationId.LICENSE_EXPIRED, value.getFeatureName());
			} else if (value.getResultCode() != LicenseConstants.LS_SUCCESS) {
				value.setValid(LicenseConstants.DISCARD);
			} else {
				value.setValid(LicenseConstants.SUCCESS);
				// Valid licenses past their warning date stay valid but raise
				// LICENSE_ABOUT_TO_EXPIRE with the expiry date.
				if (value.getWarningDate() != null && value.getWarningDate().before(now)) {
					Services.notify(NotificationId.LICENSE_ABOUT_TO_EXPIRE, value.getFeatureName() + " on "
							+ df.format(value.getExpiryDate()));
				}
			}
		}
	}

	/**
	 * The daily license check: fetches the licenses again and checks them.
	 * 
	 * @throws LicenseException when no license is available
	 */
	private void checkLicenses() throws LicenseException {
		readLicenses();
		Map<String, LicenseKeyValue> items = licenseKey.getServiceItems();
		// readLicenses has already swapped in the new holder, so the empty result is in force when
		// the exception reaches the caller.
		if (items == null || items.isEmpty()) {
			Services.notify(NotificationId.LICENSE_NOT_AVAILABLE, "");
			throw new LicenseException("No license available from the license server or the back up license file");
		}
	}

	/**
	 * Raises a job stop event: the nodes stop the configurations that run the activity, or all
	 * configurations for "ALL".
	 * 
	 * @param feature the activity class name or "ALL"
	 */
	private void sendJobStopEvent(String feature) {
		JobStopEvent event = new JobStopEvent();
		event.setFeatureName(feature);
		Services.raise(event);
	}

	/**
	 * Hands the node license to every connected server.
	 */
	private void setSystemTypeDefinitionsInServer() {
		Model currentModel = getModel();
		// With no model the servers receive a null license.
		LicenseKeyValue nodeLicense = currentModel == null ? null : currentModel.getNodeLicense();
		for (Node node : getNodes()) {
			if (node instanceof ConfigurableNode) {
				try {
					((ConfigurableNode) node).setNodeLicense(nodeLicense);
				} catch (RemoteException e) {
					myLogger.warning("Unable to set the node license on " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Stops the configurations that run activities discarded for want of a license.
	 */
	private void stopConfigsRunningDiscardedActivities() {
		Model currentModel = getModel();
		if (currentModel == null || currentModel.getAllDiscardedSysType() == null) {
			return;
		}
		for (SystemType type : currentModel.getAllDiscardedSysType()) {
			sendJobStopEvent(type.getActivity());
		}
	}

	/**
	 * Reads the model again with the current licenses and tells the clients and servers.
	 */
	private void updateModelAndSendEvents() {
		// Cleared under the same lock as getModel, so a concurrent getModel gets either the old
		// model or a freshly read one.
		synchronized (this) {
			model = null;
		}
		// The model is reread with the licenses now in force before the palette refresh and the
		// server updates.
		getModel();
		Services.raise(new PaletteRefreshEvent());
		setSystemTypeDefinitionsInServer();
		stopConfigsRunningDiscardedActivities();
	}

	/**
	 * @return the file the manager's context is stored in
	 */
	private File getContextFile() {
		return new File(Services.getEtcPath() + File.separator + Services.getComponentName() + '.'
				+ Services.getLocalVM().getComponentType() + EXTENSION_DAT);
	}

	/**
	 * Stores the context (nodes, managers, client VMs) so that a restarted manager can recover it.
	 * Written to a temporary file first; the previous context is kept as back up.
	 */
	private synchronized void storeContext() {
		File ctxFile = getContextFile();
		File tmpFile = new File(ctxFile.getAbsolutePath() + EXTENSION_TMP);
		File bakFile = new File(ctxFile.getAbsolutePath() + EXTENSION_BAK);
		ObjectOutputStream out = null;
		try {
			// The write order is the read order in the constructor; change both together.
			out = new ObjectOutputStream(new FileOutputStream(tmpFile));
			out.writeObject(SPEC_VERSION_CONTEXT_FILE);
			// Locked so register(Node) and notifyClientVMFailure cannot change the map during
			// serialization.
			synchronized (nodes) {
				out.writeObject(nodes);
			}
			// Managers are written as RMI stubs so the file holds remote references a restarted
			// manager can call.
			out.writeObject(toStub(userManager));
			out.writeObject(toStub(configManager));
			out.writeObject(toStub(eventManager));
			out.writeObject(toStub(alarmManager));
			out.writeObject(toStub(traceManager));
			out.writeObject(vmInfo);
			out.close();
			out = null;
			// Rotation: the old context becomes .bak (replacing any older .bak) before the
			// temporary file takes its name; a stop between the two renames leaves only .bak,
			// which the constructor reads.
			if (ctxFile.exists()) {
				bakFile.delete();
				ctxFile.renameTo(bakFile);
			}
			if (!tmpFile.renameTo(ctxFile)) {
				myLogger.warning("Unable to rename " + tmpFile + " to " + ctxFile);
			}
		} catch (Exception e) {
			myLogger.log(Level.WARNING, "Unable to store context : " + e, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// Ignore
			}
		}
	}

	/**
	 * Answers the stub of an exported remote object, the object itself otherwise.
	 */
	private static Object toStub(Object obj) {
		// Exported remote objects are swapped for their stub; stubs, dynamic proxies, non-remote
		// objects and null pass through unchanged.
		if (obj instanceof java.rmi.Remote && !(obj instanceof java.rmi.server.RemoteStub)
				&& !java.lang.reflect.Proxy.isProxyClass(obj.getClass())) {
			try {
				return java.rmi.server.RemoteObject.toStub((java.rmi.Remote) obj);
			} catch (java.rmi.NoSuchObjectException e) {
				// Not exported: the object itself is written.
				return obj;
			}
		}
		return obj;
	}

	/**
	 * Tells the connected servers that the connection to the manager is lost.
	 */
	private void notifyConnection() {
		for (Node node : getNodes()) {
			if (node instanceof ConfigurableNode) {
				try {
					((ConfigurableNode) node).setConnectionLost(true);
				} catch (RemoteException e) {
					// The server is gone already
				}
			}
		}
	}

	/**
	 * Releases the licenses when the manager stops.
	 */
	private void setLicenseReleaseCleanup() {
		// The hook is given the same licenseHandler that fetched the licenses.
		Runtime.getRuntime().addShutdownHook(new LicenseReleaseCleanUp(licenseHandler, "LicenseReleaseCleanUp"));
	}

	/**
	 * Cleans up when the manager stops.
	 */
	private void setNodeCleanup() {
		// The hook calls cleanup, which tells the configurable nodes that the manager connection
		// is lost.
		Runtime.getRuntime().addShutdownHook(new Thread("NodeCleaupShutdownHook") {
			@Override
			public void run() {
				cleanup();
			}
		});
	}

	/**
	 * Marks the manager as started, once all services of its JVM are started.
	 */
	public void setManagerStarted(boolean started) {
		// The two flags are kept opposite to each other.
		isManagerStarted = started;
		isManagerStarting = !started;
	}

	/** {@inheritDoc} */
	public boolean isManagerStarted() {
		return isManagerStarted;
	}

	/** {@inheritDoc} */
	public UserManager getUserManager() {
		return userManager;
	}

	/** {@inheritDoc} */
	public ConfigManager getConfigManager() {
		return configManager;
	}

	/** {@inheritDoc} */
	public EventManager getEventManager() {
		return eventManager;
	}

	/** {@inheritDoc} */
	public AlarmManager getAlarmManager() {
		return alarmManager;
	}

	/** {@inheritDoc} */
	public TraceManager getTraceManager() {
		return traceManager;
	}

	/** {@inheritDoc} */
	public Performance getPerformanceTool() {
		return performanceTool;
	}

	/** {@inheritDoc} */
	public PerformanceMonitorManager getPerformanceMonitorManager() {
		return performanceMonitorManager;
	}

	/** {@inheritDoc} */
	public LicenseKeyValue getLicenceKeyItem(String key) {
		// Reads the field once, so a concurrent readLicenses cannot swap holders between the null
		// test and the lookup.
		LicenceKeyMethods keys = licenseKey;
		return keys == null ? null : keys.existService(key);
	}

	/** {@inheritDoc} */
	public Map<String, LicenseKeyValue> getGroupedLicenseMap() {
		return groupedLicenseMap;
	}

	/** {@inheritDoc} */
	public Map<String, LicenseKeyValue> getIndividualLicenseMap() {
		LicenceKeyMethods keys = licenseKey;
		return keys == null ? null : keys.getServiceItems();
	}

	/** {@inheritDoc} */
	public String getLicenseServerName() throws UnknownHostException {
		String name = System.getProperty(LicenseConstants.LICENSE_SERVER_NAME_PROPERTY);
		if (name == null || name.length() == 0) {
			name = InetAddress.getLocalHost().getHostName();
		}
		return name;
	}

	/** {@inheritDoc} */
	public boolean hasValidNodeLicense(String nodeIp) {
		// Without node license keys no node is accepted.
		if (nodeLicenseKeyMap == null) {
			return false;
		}
		// Stops at the first key whose license admits the node; acceptNode may add the address to
		// listOfValidNodes on the way.
		for (String key : nodeLicenseKeyMap.keySet()) {
			if (acceptNode(getLicenceKeyItem(key), listOfValidNodes, nodeIp)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A node is accepted when the node license is valid and the node is known already or the
	 * license's hard limit allows one more node.
	 * 
	 * @param nodeLicense the node license, null if there is none
	 * @param validNodes the addresses of the accepted nodes
	 * @param nodeIp the address of the node
	 * @return true if the node is accepted
	 */
	static boolean acceptNode(LicenseKeyValue nodeLicense, List<String> validNodes, String nodeIp) {
		if (nodeLicense == null || nodeLicense.getValid() == LicenseConstants.DISCARD || validNodes == null) {
			return false;
		}
		// Locks the shared list so two nodes cannot both take the last free place.
		synchronized (validNodes) {
			if (validNodes.contains(nodeIp)) {
				return true;
			}
			// Example: hard limit 3 and a list holding only the manager's address: two new
			// addresses are admitted (sizes 1 and 2 are below 3) and a third is refused; a known
			// address is accepted whatever the limit.
			if (nodeLicense.getHardLimit() == LicenseConstants.HARD_LIMIT_UNLIMITED
					|| validNodes.size() < nodeLicense.getHardLimit()) {
				validNodes.add(nodeIp);
				return true;
			}
		}
		return false;
	}

	/** {@inheritDoc} */
	public void refreshLicenses() throws LicenseException {
		checkLicenses();
		updateModelAndSendEvents();
	}

	/** {@inheritDoc} */
	public Map<String, String> getThroughPutCounterFormula() {
		return ThroughPutCounterHandler.getThroughPutCounterDefinition();
	}

	/** {@inheritDoc} */
	public Map<String, String> getMonitoringThroughputCounters() {
		return monitoringThruputCounters;
	}

	/** {@inheritDoc} */
	public void updateCounterValues() {
		CounterHandler handler = CounterHandler.getInstance();
		for (Node node : getNodes()) {
			if (node instanceof ConfigurableNode) {
				try {
					// Counters are stamped with the node's host and identifier before insertion; a
					// server that fails is skipped and the others are still read.
					String host = node.getHost(), id = node.getIdentifier();
					for (Counter counter : ((ConfigurableNode) node).getCounters()) {
						counter.setNodeId(host); // the node and component columns of the counters log
						counter.setComponentId(id);
						handler.insertCounter(counter);
					}
				} catch (RemoteException e) {
					myLogger.warning("Unable to read the counters of a server: " + e.getMessage());
				}
			}
		}
	}

	/** {@inheritDoc} */
	public boolean isTimeInSync(Calendar time) {
		// Example: a node clock 45 s off in either direction passes, 61 s off fails.
		// register(Node) uses the result only to warn.
		return Math.abs(System.currentTimeMillis() - time.getTimeInMillis()) <= TIME_SYNC_TOLERANCE;
	}

	/** {@inheritDoc} */
	public String getName() {
		return Services.getComponentName();
	}

	/** {@inheritDoc} */
	public String getIdentifier() {
		return Services.getLocalVMId();
	}

	/** {@inheritDoc} */
	public String getVersion() {
		// The context file version also serves as the component version.
		return SPEC_VERSION_CONTEXT_FILE;
	}

	/** {@inheritDoc} */
	public void register(SessionBrokenListener listener) {
		// Listeners receive the recorded IP when a node's VM is lost.
		mySessionBrokenNotifier.register(listener);
	}

	/** {@inheritDoc} */
	public void unregister(SessionBrokenListener listener) {
		mySessionBrokenNotifier.unregister(listener);
	}
}

/*
 * Runs a server node that holds the configurations assigned to it in a static map keyed by name
 * without revision, builds one Activity per system of each configuration, and drives each
 * configuration through assign, update, start, drain, stop and remove. State is kept in two files:
 * an ini section of per-configuration state numbers, and a serialized context map (.dat) that also
 * holds the configurations map and the time of the last manager contact. localInitialize must load
 * that data before synchronizeConfigurations reconciles it and initContextRelated builds
 * activities. After that it schedules tasks that restart configurations marked started, prune
 * activities whose node cannot be reached, and stop the server when the manager stays unreachable
 * or the node license has lapsed. Trace control, a performance-monitor registry, file transfer and
 * migration of activity pool settings into node pools are also served here.
 */
package cmg.services;

import annotations.LicenseInfo;
import annotations.NodeInfo;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.component.ComponentLoader;
import cmg.connectionpool.ConnectionPoolManager;
import cmg.logging.LoggerFactory;
import cmg.logging.filters.TraceFilter;
import cmg.logging.handlers.BufferHandler;
import cmg.logging.handlers.TraceDatabaseHandler;
import cmg.logging.profiles.LoggerProfile;
import cmg.logging.profiles.ServerLogFileProfile;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.controller.TTConfigurationContext;
import cmg.runtime.congestion.event.CongestionLevelChangeEvent;
import cmg.runtime.congestion.event.TriggerLevelUpdateEvent;
import cmg.runtime.engine.RuntimeActivityChangedHandle;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.activity.ControllableActivity;
import cmg.services.at.ActivityTester;
import cmg.services.at.ActivityTesterResult;
import cmg.services.compiler.java.CompilerException;
import cmg.services.config.ActivityProfile;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.BaseSystem;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.NodeConfiguration;
import cmg.services.config.PoolProfile;
import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.revision.ConfigName;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.RuntimeStatisticsEvent;
import cmg.services.drainer.Condition;
import cmg.services.drainer.CounterCondition;
import cmg.services.drainer.Drainer;
import cmg.services.drainer.Operation;
import cmg.services.events.GuiMessage;
import cmg.services.events.JobStopEvent;
import cmg.services.events.PoolStateChanged;
import cmg.services.model.Model;
import cmg.services.model.SystemType;
import cmg.services.performance.MeterStatisticsHolder;
import cmg.services.performance.ServerHeartbeat;
import cmg.services.performancemonitor.MonitoringProgramVO;
import cmg.services.performancemonitor.PMServerStartEvent;
import cmg.services.performancemonitor.PerformanceMonitorController;
import cmg.services.performancemonitor.PerformanceMonitorControllerImpl;
import cmg.services.state.ConfigState;
import cmg.services.state.State;
import cmg.services.tlsresource.TlsCertPath;
import cmg.services.trace.Trace;
import cmg.services.trace.TraceEngine;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.stdapp.ccn.DiameterMapEventProfile;
import cmg.stdapp.commonpools.databasepool.DatabasePoolProfile;
import cmg.stdapp.commonpools.lookuppool.LookupPoolProfile;
import cmg.stdapp.container.profiles.PersistentContainerProfile;
import cmg.stdapp.database.profiles.DatabaseDistributorProfile;
import cmg.stdapp.diameterscap.profiles.SCAPDiameterActivityProfile;
import cmg.stdapp.diameterscap.profiles.SCAPDiameterPoolProfile;
import cmg.stdapp.ere.EREPoolProfile;
import cmg.stdapp.ere.EreLibProfile;
import cmg.stdapp.http.backend.profiles.HttpBackendProfile;
import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfile;
import cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupProfile;
import cmg.stdapp.lookups.lookup.LookUpProfile;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamSource;

/**
 * Implementation class for class ConfigurableNode
 * 
 */
public final class ConfigurableNodeImpl extends NodeImpl implements
		ConfigurableNode {

	/**
	 * Id's to activity mapping
	 */
	private final Map<String, Activity> activities = new HashMap<String, Activity>();
	
	/**
	 * Running heartbeat thread created in startHeartbeat during localInitialize; stopAll calls
	 * finish on it, so it relies on that setup having happened.
	 */
	private ServerHeartbeat heartbeater;

	/**
	 * Name to configuration mapping
	 */
	public static final Map<String, Configuration> configurations = new ConcurrentHashMap<String, Configuration>();
	
	/**
	 * Name to performance monitor mapping
	 */

	public static final Hashtable<String, MonitoringProgramVO> perfMonitors = new Hashtable<String, MonitoringProgramVO>();

	/**
	 * Set to true once JobStarter has finished its single pass over the configurations.
	 */
	boolean isInitialized = false;
	
	/**
	 * Created only on hosts whose os.name matches unix, hp-ux or sunos, and null everywhere else;
	 * notifyUpdate tests for null before using it.
	 */
	private WatchDiskTask watchDiskTask = null;
	
	/**
	 * Singleton controller fetched in localInitialize and run on its own thread; start and stop
	 * report configuration changes to it.
	 */
	private PerformanceMonitorControllerImpl pMC;	
	
	/**
	 * Suffix of the serialized context-map file built in getContextFile.
	 */
	private static final String EXTENSION_DAT = ".dat";
	
	private static final String CONFIGURATION_STRING = "Configuration ";
	
	private static final String PERFORMANCE_MONITOR_STRING = "Performance Monitor ";
	
	/**
	 * Lock held by createActivity, so that building one system's activity and registering it
	 * finish before another system's activity is built.
	 */
	private final Object synchObject = new Object();
	
	/**
	 * Drainer per configuration object. drain adds or reuses an entry, stop removes and stops it,
	 * and start looks here to cancel a drain that is still running. Access happens inside
	 * synchronized methods of this node.
	 */
	private final Map<Configuration, Drainer> configurationDrainers = new HashMap<Configuration, Drainer>();
	
	/**
	 * Monitoring period of this node
	 */
	int monitoringPeriod = 5;
	
	/**
	 * Node license taken from the manager in initContextRelated or pushed in through
	 * setNodeLicense; LkeyReader reads it and treats null as no license available.
	 */
	private LicenseKeyValue nodeLicenceKeyValue = null;
	
	/**
	 * Created only when the system properties SGCdayHour, SGCtpsValue and SGCconfigName are all
	 * set.
	 */
	private ScheduledGCController gcController;

	/**
	 * Registers one heartbeat as a JVM shutdown hook already marked stopping, named with
	 * getName(), so it runs when the JVM exits. A second heartbeat named with getIdentifier() is
	 * started as a thread and moved from starting to running.
	 */
	private void startHeartbeat() {
		ServerHeartbeat sh = new ServerHeartbeat("ISP-ServerHeartBeat/ShutdownHook");
		sh.setServerName(getName());
		sh.setStopping();
		Runtime.getRuntime().addShutdownHook(sh);
		
		heartbeater = new ServerHeartbeat("ISP-ServerHeartBeat");
		heartbeater.setServerName(getIdentifier());
		heartbeater.setStarting();
		heartbeater.start();
		heartbeater.setRunning();
	}
	
	/**
	 * Default constructor.
	 * 
	 * @throws RemoteException
	 * @throws UnknownHostException
	 */
	public ConfigurableNodeImpl() throws RemoteException, UnknownHostException {
		// The listening port comes from PortHandler. The CounterHandler singleton is obtained here
		// so that it exists from construction on; the returned instance itself is not kept.
		super(PortHandler.getServerPort());	
		CounterHandler.getInstance();
	}

	/**
	 * Implementation of the local part of the server initiation.
	 * 
	 * It initiates the configurations stating their activities and also the
	 * context map.
	 * 
	 * @exception RemoteException
	 *                Remote exception
	 * @throws ServiceNotAvailableException
	 *             Service not available exception
	 */
	@Override
	public boolean localInitialize() throws RemoteException,
			ServiceNotAvailableException {

		// Loggers are configured first from the node's LoggerProfile and ServerLogFileProfile, so
		// every later step logs to the configured outputs.
		LoggerFactory factory = LoggerFactory.getLoggerFactory();
		
		factory.setLoggerProfile((LoggerProfile) config.getProfile(
				LoggerProfile.class));
		factory.setupServerLogs((ServerLogFileProfile) config
				.getProfile(ServerLogFileProfile.class));
		getLogger().info("All loggers initiated");
		// Order matters here. loadPersistentData fills configStateMap and contextMap;
		// synchronizeConfigurations reconciles both into the configurations map;
		// initContextRelated then builds activities for the configurations that survived.
		loadPersistentData();
		synchronizeConfigurations();
		this.initContextRelated();
		startHeartbeat();

		// Manager availability is read once. It decides whether performance monitors and active
		// traces are restarted, and it is the return value.
		boolean managerStarted = Services.isManagerStarted();
				
		//		initialize and start the performance monitor server

		pMC = PerformanceMonitorControllerImpl.getInstance();
		// The controller runs on a separate thread named PerformanceMonitor, so localInitialize
		// does not wait for it.
		Thread t = new Thread(pMC, "PerformanceMonitor");
		t.start();		
		
		// Check if the directory with all needed TLS-resources(certificates) exists
		TlsCertPath.checkPath();
		
		// Run the class JobStarter
		CriticalScheduler.add(new JobStarter());

		// Adding WatchMemoryTask to CriticalScheduler
		CriticalScheduler.add(new WatchMemoryTask(this));
		
		// The match is a substring test on the lower-cased os.name. For example "SunOS" becomes
		// "sunos" and matches, while "linux" does not contain "unix", so no disk watcher is
		// scheduled there.
		String operatingSystemName = System.getProperty("os.name").toLowerCase();

		if ((operatingSystemName.indexOf("unix") > -1) || (operatingSystemName.indexOf("hp-ux") > -1)
		 || (operatingSystemName.indexOf("sunos") > -1)) {

			watchDiskTask = new WatchDiskTask(this, config);

			CriticalScheduler.add(watchDiskTask);

		}
		// To check the licensing status of node && feature license
		Scheduler.add(new LkeyReader(), true);

		//To initiate the schedule gc controller. 
		if((System.getProperty("SGCdayHour") != null) 
				&& (System.getProperty("SGCtpsValue") != null)
			&& (System.getProperty("SGCconfigName") != null)){
			// Scheduled GC control is enabled only when all three SGC properties are present; with
			// any one missing, gcController stays null.
			gcController = new ScheduledGCController(this.getLogger());
		}
		
		// Only with a reachable manager are performance monitors and active traces restarted. A
		// trace restart failure is logged and does not stop initialization.
		if(managerStarted){
			Services.getPerformanceMonitorManager().restartAllPerformanceMonitors(getIdentifier());
			try {
				restartActiveTrace();
			} catch (Exception e) {
				getLogger().log(Level.SEVERE,"ailed to restart trace ",e);
			}
		}
		// Components are started and the activity watcher is scheduled. After that the cease
		// notice for manager-contact failure is sent whether or not the manager was reached.
		new ComponentLoader().startup();
		Scheduler.add(new WatchActivitiesTask());
		Services.notify(NotificationId.MANAGER_CONTACT_FAILED_CEASE);
		return managerStarted;

	}

	/**
	 * Register the server.
	 * 
	 * @throws RemoteException
	 *             Remote exception
	 * @throws ServiceNotAvailableException
	 *             Service not available exception
	 */
	@Override
	protected void localRegister() throws RemoteException,
			ServiceNotAvailableException {
		// The registry must confirm a valid node license for this host address; otherwise the
		// process exits with status 1 before anything is registered.
		if(!cmg.services.Services.getRegistry().hasValidNodeLicense(getHostAddress())){
			getLogger().severe("Either the node license is not found or limit of node license is exceeded. Please check the node license.");
			System.exit(1);
		}
		
		// After a reported loss of manager contact, a successful register sends the cease notice
		// once and clears the flag so it is not repeated.
		if(connectionLost) {
			Services.notify(NotificationId.MANAGER_CONTACT_FAILED_CEASE);
			connectionLost = false;
		}
		
		// Registers this node's config monitor with its filter. A RemoteException here ends the
		// process with status 1.
		try {
			
			// Register Observer pattern
			
			Services.register(ConfigurableNodeImplMonitor.getInstance(this),
								new ConfigurableNodeImplFilter(),
								true);
			
		} catch (RemoteException e) {
			
			getLogger().log(Level.SEVERE, "Config Monitor could not be registered", e);

			System.exit(1);
		}

	}

	/**
	 * Implementation of the local stop.
	 */

	@Override
	protected void localCleanup() {

		// skipPersist is true, so each configuration is marked stopped only in memory and the
		// state file keeps its last written values. A configuration that was started therefore
		// still reads as started on the next boot, and JobStarter restarts it.
		stopAll(true);

	}


	/**
	 * Builds the node configuration from the manager's model; if that fails with any exception, it
	 * falls back to Model.read().
	 */
	@Override
	protected NodeConfiguration getNodeConfiguration()
			throws ServiceNotAvailableException, Exception {
		NodeConfiguration nc = null; 
		try {
			nc =new NodeConfiguration(Services.getModel(), SystemType.SERVER_SYSTEM, this);	
		}catch (Exception e) {
			nc = new NodeConfiguration(Model.read(),SystemType.SERVER_SYSTEM, this);
		}
		
		return nc;

	}

	/**
	 * Initiate activities and pipeline focused on here.
	 * 
	 * @throws RemoteException
	 * @throws ServiceNotAvailableException
	 */
	private void initContextRelated() throws RemoteException,
			ServiceNotAvailableException {

		// Only when the manager is reachable is the node license refreshed and the current time
		// stored and saved as the last manager contact; LkeyReader measures its grace period from
		// that time.
		if (Services.isManagerStarted()) {
			nodeLicenceKeyValue = Services.getNodeLicense();				
			saveContextMap(CONTEXT_KEY_LAST_CONTACT_WITH_MANAGER, Long.valueOf(new Date().getTime()));
		}

		// Builds activities for every configuration. When one fails, its entry is dropped through
		// the iterator (ConcurrentHashMap supports this) and its state entry is dropped too, so
		// later passes no longer see it.
		Iterator iterator = ConfigurableNodeImpl.configurations.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry i = (Map.Entry) iterator.next();
			try {
				createActivities((Configuration) i.getValue());
			} catch (Exception e) {
				iterator.remove();
				configStateMap.remove(ConfigName.getConfigName( (String) i.getKey()));
				getLogger().log(Level.SEVERE, "Failed to initialize '" + (String) i.getKey() + "'", e);
			}
		}

	}
	
	/**
	 * 
	 * Synchronize the config/state between service names and actually configuration files.
	 * Deleting the files in etc folder might cause this inconsistence.
	 * 
	 */
	private void synchronizeConfigurations()
	{
		
		// First merges any configurations saved in the context map by an earlier run. Each state
		// entry is then matched: a configuration already present gets its started bit restored,
		// and a missing one is assigned from the manager through setConfiguration. Finally,
		// configurations with no state entry are dropped.
		if (contextMap.containsKey(CONTEXT_KEY_CONFIGURATIONS)) {
			//first of all reuse the configurations information got from manager, if any.
			configurations.putAll(getConfigurationsFromContext());
		}
		
		// State keys are the display names that saveConfigurationStates writes;
		// ConfigName.getConfigName turns each into the map key.
		for (String key: configStateMap.keySet())
		{
			if (ConfigurableNodeImpl.configurations.containsKey(ConfigName.getConfigName(key)))
			{
				// Only the STARTED bit is tested and other bits are ignored. A stored value with
				// that bit set marks the configuration started, so JobStarter will launch it.
				if ((configStateMap.get(key) & State.STARTED) == State.STARTED)
				{
					ConfigurableNodeImpl.configurations.get(ConfigName.getConfigName(key)).getState().setStarted();
				}

			} else {

				try {
					// setConfiguration contacts the manager and itself persists a stopped state.
					// If the manager cannot be reached, the configuration stays unassigned and
					// only a log entry records it.
					this.setConfiguration(key);
					// Assume the previous configuration state is valid
					if ((configStateMap.get(key) & State.STARTED) == State.STARTED)
					{
						ConfigurableNodeImpl.configurations.get(ConfigName.getConfigName(key)).getState().setStarted();
					}
				} catch (Exception e) {
					// Now its not important. The configuration will be managed
					// via the the GUI.
					getLogger().log(
							Level.SEVERE,
							"This Server was unable to get the "
									+ "configuration data from the Manager. "
									+ "Configurations will have to be assigned manually.",
							e);
				}
			}
		}

		//Now do the opposite for the configurations that were assigned but does not have state files.
		List<String> toBeRemoved = new ArrayList<String>();
		// Reverse pass. The test is startsWith, so a configuration is kept when any state key
		// begins with its name.
		boolean found = false;
		for (String key : ConfigurableNodeImpl.configurations.keySet())
		{
			for (String key1: configStateMap.keySet())
			{
				if (key1.startsWith(key))
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				toBeRemoved.add(key);
			}
			// Reset per configuration, so a hit for one name does not carry over to the next.
			found = false;	
		}
		
		// Removal happens after the scan, so the key set is not changed while it is being walked.
		for (String cl: toBeRemoved)
		{
			ConfigurableNodeImpl.configurations.remove(ConfigName.getConfigName( cl ));
		}
		
		// Stores the live static map in the context map, so every later saveContextMap writes the
		// current configurations; ConcurrentHashMap is Serializable, which makes the cast hold.
		contextMap.put(CONTEXT_KEY_CONFIGURATIONS, (Serializable) configurations);
		persistState();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Configuration> getConfigurationsFromContext() {
		// Unchecked cast: the value stored under this key is the configurations map put there by
		// synchronizeConfigurations.
		return (Map<String, Configuration>) contextMap.get(CONTEXT_KEY_CONFIGURATIONS);
	}
	
	@Override
	public final synchronized void updateConfiguration(
			RuntimeIniValues inipropertyfile) throws RemoteException,
			IllegalConfigurationException,
			ServiceNotAvailableException, PermissionException,
			RuntimeProfileChangedException {
		// The name is the configurations-map key. A null name or a revision that is unparsable or
		// below 1 is rejected with IllegalArgumentException before any state is touched.
		String configName = inipropertyfile.getConfigName();
		if (configName == null) {
			throw new IllegalArgumentException(
					"The Configuration must have a name.");
		}

		// Placeholder only: the parsed revision replaces it, or the method throws.
		int rev=-1;
		try {
			rev = inipropertyfile.getConfigRev();
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(
					"The Configuration must have a valid revision, number format problem.");
		}

		// Revisions start at 1. For example a revision of 0 is rejected, with its value in the
		// message.
		if (rev < 1) {
			throw new IllegalArgumentException(
					"The Configuration must have a revision greater then zero, revision is "
							+ rev);
		}

		Configuration config = ConfigurableNodeImpl.configurations.get(configName);
		if (null == config)
		{
			throw new IllegalConfigurationException("Configuration " + configName + " is not assigned to this node");
		}
		String configNameWithoutRev = config.getDisplayName();
		
		// The manager's state decides the path: a started configuration is changed at runtime,
		// anything else (including a null state) is rebuilt from the manager's copy.
		ConfigState cs = Services.getConfigManager().getConfigState(config.getNameWithRev());
		if (null != cs && cs.isStarted()) 
		{
			/* We are doing runtime.*/
			try {
				RuntimeActivityChangedHandle raqh = new RuntimeActivityChangedHandle(getLogger());
				// RuntimeProfileChangedException is passed on to the caller; any other failure is
				// logged and the congestion update below still runs.
				raqh.applyChanges(configName, inipropertyfile);
			} catch (RuntimeProfileChangedException e) {
				throw e;
			} catch (Exception e) {
				getLogger().log(Level.SEVERE, "Failed to apply runtime modifications",e);
			}
			
			try {
				// The traffic controller is reloaded only when loadCongestionModel returns true,
				// and it is built from the newly loaded congestion model.
				if (config.loadCongestionModel(inipropertyfile))
				{
					config.getTrafficController().reload(new TTConfigurationContext(config.getCongestionModel()));
				}
			} catch (Exception e) {
				getLogger().log(Level.SEVERE, "Failed to update traffic control",e);
			}
			
		} else {
			
			try {
				// In the stopped path the configuration is read again from the manager by display
				// name, and the caller's inipropertyfile is not applied directly.
				config = Services.getConfigManager().getConfiguration(configNameWithoutRev);
			} catch (Exception e)
			{
				throw new ServiceNotAvailableException("Can't read "
						+ Configuration.class.getSimpleName().toLowerCase()
						+ " " + configNameWithoutRev + ": " + e);

			}
			if (config == null) {
				throw new IllegalConfigurationException("Configuration "
						+ configNameWithoutRev + " doesn't exist");
			}
			
			/* We are stopped.*/
			this.removeActivities(configNameWithoutRev);
			this.createActivities(config);
			ConfigurableNodeImpl.configurations.remove(configName);
			ConfigurableNodeImpl.configurations.put(configName, config);
			// The rebuilt configuration is marked stopped locally, saved to disk, and reported as
			// STOPPED to the manager.
			config.getState().setStopped();
			persistState();
			Services.getConfigManager().setConfigState(configNameWithoutRev, State.STOPPED);						
		}
		
		// Recreates a business logger for each activity in both paths.
		Activity[] activities = getActivities(configNameWithoutRev);
		for (int i = 0; i < activities.length; i++) {
			StringBuilder s = new StringBuilder(activities[i].getName());
			// Replaces the second '/' of the activity name with '.'. For example "c/s/a" has its
			// first '/' at 1 and its next at 3, giving "c/s.a" and logger "business.c/s.a". The
			// name needs at least two '/'; with fewer, indexOf yields -1 and setCharAt throws.
			s.setCharAt(s.indexOf("/", s.indexOf("/")+1), '.');
			LoggerFactory.createLogger("business." + s.toString());
		}
		Map<String, Set<String>> cfm = getConfigNames();
		updateTreeString(cfm);
	}

	public Map<String, Set<String>> getConfigNames() {
		// Maps each display name to the key set of that configuration's systems; this is the tree
		// that the logger factory is given. Two configurations with the same display name share
		// one entry, and the later one wins.
		Map<String, Set<String>> cfn = new HashMap<String, Set<String>>();
		Iterator<Configuration> itr = configurations.values().iterator();
		while (itr.hasNext()){
			Configuration cf = itr.next();
			cfn.put(cf.getDisplayName(), cf.getSystems().keySet());
			}
		return cfn;
	}
	
	@Override
	public final synchronized void setConfiguration(String configName)
			throws RemoteException, IllegalConfigurationException,
			ServiceNotAvailableException {

		// A null name is rejected before any lookup, with the reason in the message.
		if (configName == null) {
			throw new IllegalConfigurationException("Cannot load "
					+ Configuration.class.getSimpleName().toLowerCase().trim()
					+ ". "
					+ Configuration.class.getSimpleName() + " name is null.");
		}

		// The incoming name may carry a revision. The map is keyed without it, while cf keeps the
		// revision id for the assignment registration.
		String configNameWithoutRevision = ConfigName
				.getConfigName(configName);

		ConfigRevId cf = ConfigName.getConfigRevId(configName);
		Configuration c = null;

		c = ConfigurableNodeImpl.configurations.get(configNameWithoutRevision);
		
		// Assigning a configuration twice to this node is refused before the manager is contacted.
		if (c != null) {
			throw new IllegalConfigurationException("Configuration " + c.getDisplayName() + " is already assigned to this node");
		}
		
		try {

			// Fetched with the full name as given, revision included. Any failure becomes
			// ServiceNotAvailableException with the cause attached.
			c = Services.getConfigManager().getConfiguration(configName);

		} catch (Exception e) {

			throw new ServiceNotAvailableException("Can't read "
					+ Configuration.class.getSimpleName().toLowerCase() + " "
					+ configNameWithoutRevision + ": " + e, e);
		}

		if (c == null) {
			throw new IllegalConfigurationException("Configuration "
					+ configNameWithoutRevision + " doesn't exist");
		} else if (c.getNameWithRev() == null) {
			throw new IllegalConfigurationException("Configuration "
					+ configNameWithoutRevision
					+ " is invalid. Could not get the "
					+ Configuration.class.getSimpleName().toLowerCase()
					+ " name.");
		}

		// The manager returns false when another node already holds the assignment, and the method
		// then stops before touching local state.
		boolean succeeded = Services.getConfigManager().assign(configNameWithoutRevision);
		
		if (!succeeded) {

			throw new ServiceNotAvailableException("Configuration "
					+ configNameWithoutRevision
					+ " is already assigned to another node");

		}

		/**
		 * Check pools
		 */
		checkAndInitPools(c);
		
		/*
		 * register for this assigned configuration to prevent from unassigning
		 * config state from Manager.
		 */
		try {

			Services.getConfigManager().registerAssignedConfiguration(cf,getIdentifier());

		} catch (Exception e) {

			throw new IllegalConfigurationException(
					"Problem register configuration as assigned: " + e + ", "
							+ e.getMessage());
		}

		// The configuration enters the map only after every manager step has succeeded; a throw
		// earlier leaves this node's map without it.
		ConfigurableNodeImpl.configurations.put(configNameWithoutRevision, c);
		

		createActivities(c);
		
		// A newly assigned configuration starts in the stopped state, and that state is saved to
		// disk at once.
		c.getState().setStopped();
		persistState();

		/**
		 * Set up the transaction logger
		 */

		LoggerFactory.createLogger("transaction." + c.getDisplayName());
		Activity[] activities = getActivities(c.getDisplayName());

		for (int i = 0; i < activities.length; i++) {
			StringBuilder s = new StringBuilder(activities[i].getName());
			s.setCharAt(s.indexOf("/", s.indexOf("/")+1), '.');
			LoggerFactory.createLogger("business." + s.toString());
		}
		Map<String, Set<String>> cfm = getConfigNames();
		updateTreeString(cfm);
	}

	@Override
	public final synchronized void removeConfiguration(String configName)
			throws IllegalConfigurationException {
		// A null name throws NullPointerException. A revision suffix is stripped, because the map
		// is keyed by plain name.
		if (configName == null) {
			throw new NullPointerException();
		}
		if(ConfigName.hasRevision(configName)){
			configName = ConfigName.getConfigName(configName);
		}
		Configuration config = ConfigurableNodeImpl.configurations.get(configName);
		
		ConfigState cs = null;
		// An unknown name, a configuration that is starting and one already started all throw out
		// of here, since only RemoteException and ServiceNotAvailableException are caught. When
		// the manager cannot be reached, that is only logged and removal continues.
		try {
			if (null == config)
			{
				throw new IllegalConfigurationException(
						"Configuration " + configName + " is unknown");
			}
			cs = Services.getConfigManager().getConfigState(config.getNameWithRev());
			if (null != cs)
			{
				if (cs.isStarting())
				{
					throw new IllegalStateException("Starting in progress"); 
				}
				if (cs.isStarted())
				{
					throw new IllegalStateException("Configuration already started"); 
				}
			}
		} catch (RemoteException e1) {
			getLogger().log(Level.SEVERE, "Failed to contact config-manager",e1);
		} catch (ServiceNotAvailableException e1) {
			getLogger().log(Level.SEVERE, "Failed to contact config-manager",e1);
		}		
		// The runtime engine is unregistered from the factory before the activities are stopped.
		Services.getRuntimeEngineFactory().removeEngine(config.getRuntimeEngine());		
		
		try {
									
			// Teardown order: force-stop each activity, cease everything in the configuration,
			// drop the activities, remove the map entry, then unregister and unassign at the
			// manager. Any exception stops the sequence and is only logged.
			forceStop(configName);
			
			/*
			 * Will terminate all activities associated with the configuration.
			 */
			config.ceaseAll(true);			

			this.removeActivities(configName);
			ConfigurableNodeImpl.configurations.remove(configName);
			Services.getConfigManager()
					.registerUnassignedConfiguration(configName);
			Services.getConfigManager().unassign(configName);				

			// Marked unassigned in memory and persisted. Because the map entry is already gone,
			// the state file no longer lists this configuration.
			config.getState().setUnassigned();	
			persistState();
			Services.getConfigManager().setConfigState(config.getNameWithRev(),
					2L);	
			updateTreeString(getConfigNames());
		} catch (Exception e) {
			getLogger() .log(Level.SEVERE, "Could not remove "+Configuration.class
					.getSimpleName().toLowerCase()+" "+ config.getDisplayName(), e);
		}		
		
	}

	/**
	 * Remove all activities associated with the specified configuration.
	 * 
	 * @param name
	 *            Name of configration that the activity is a part of
	 */
	private final void removeActivities(String name) {
		// Works on a snapshot array, so removals do not disturb the loop. The owner name must
		// match belongsTo exactly, and removal goes through the activity's own node only when that
		// node is a ConfigurableNodeImpl. Failures are swallowed per activity.
		Activity[] a = getActivities();
		for (int i = 0; i < a.length; i++) {
			try {
				if (name.compareTo(a[i].belongsTo()) == 0) {
					if(a[i].getNode() instanceof ConfigurableNodeImpl){
						((ConfigurableNodeImpl) a[i].getNode()).removeActivity(a[i]
	                               .getName());
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final synchronized Configuration getConfiguration(String name)
			throws IllegalConfigurationException {

		// Exact key lookup with no revision stripping, so a name that carries a revision is
		// reported as unknown.
		Configuration c = ConfigurableNodeImpl.configurations.get(name);
		if (c == null) {
			throw new IllegalConfigurationException("Configuration " + name
					+ " is unknown");
		}
		return c;

	}

	@Override
	public final synchronized Configuration[] getConfigurations() {

		// Returns an array snapshot; later changes to the map do not show in it.
		Configuration[] array = new Configuration[ConfigurableNodeImpl.configurations
				.size()];
		ConfigurableNodeImpl.configurations.values().toArray(array);
		return array;

	}

	@Override
	public final synchronized void start(String configName)
			throws RemoteException, ServiceNotAvailableException,
			IllegalConfigurationException, SetPropertyValueException {
		// Lookup by exact key; an unknown name throws before any state change.
		Configuration config = ConfigurableNodeImpl.configurations.get(configName);
		if (config == null) {
			throw new IllegalConfigurationException("Configuration "
					+ configName + " is unknown");
		}
		
		// If a drain is still running, start only cancels it: the drainer is stopped and the
		// configuration, which never stopped, is marked started, persisted and reported to the
		// manager. Otherwise a full start is made, which requires the stopped state. The drainer
		// entry itself stays in the map.
		if (this.configurationDrainers.containsKey(config)) {
			/* A running drainer is stopped and the configuration is marked started again.*/
			Drainer drainer = this.configurationDrainers.get(config);
			if (drainer.isRunning()) {
				drainer.stop();
				config.getState().setStarted();
				persistState();
				Services.getConfigManager().setConfigState(config.getNameWithRev(),
						16L);
			} else {
				startConfiguration(config);
			}
		} else {
			startConfiguration(config);
		}
		// The performance-monitor controller is told of the start in every path that does not
		// throw.
		pMC.configurationStarted(config.getDisplayName());	
	}

	/**
	 * Implementation of the remote method start.
	 * 
	 * Will launch the configuration (by launching its activities).
	 * 
	 * @param configuration
	 *            The configuration to launch.
	 * @throws ServiceNotAvailableException
	 *             Service not available exception
	 */
	private final synchronized void restartConfiguration(
			Configuration configuration) throws RemoteException,
			ServiceNotAvailableException, IllegalConfigurationException,
			SetPropertyValueException {

		// Does not check the current state; JobStarter relies on this to relaunch configurations
		// whose persisted state reads started. The license check runs outside the try, so a
		// license failure leaves the state as it was.
		configuration.checkLicense2RunConfig();

		String configNameWithRev = configuration.getNameWithRev();
		// Set only after launch returns, so the finally block can tell a failed launch from a
		// successful one.
		boolean started = false;
		try {
			/* It will check if the values are correctly set in system settings.*/
			validateSystemSettings();
			// OK, pass the launcher now !
			new ConfigurableNodeImplLauncher(this,configuration).launch();
			started = true;
			
			if (Services.isManagerStarted()){
				// Reported to the manager only when it is reachable; local state is not persisted
				// here on success.
				Services.getConfigManager().setConfigState(configNameWithRev,
						16L);
			}
		} catch (CompilerException e) {
			getLogger().log(Level.SEVERE, "Encountered an exception while compiling one of the jar files "
						+ "with the following details :" + e.getMessage(), e);
			
			// A compile failure is logged with its detail and turned into
			// IllegalConfigurationException; the finally block then marks the configuration
			// stopped.
			throw new IllegalConfigurationException("Configuration "+e.getMessage());
		}finally {
			// Runs for any failure after the license check, including unchecked exceptions, so a
			// failed launch never leaves the configuration marked starting or started on disk.
			if (!started){
				configuration.getState().setStopped();
				persistState();
			}
		}
	}

	private final synchronized void startConfiguration(
			Configuration configuration) throws RemoteException,
			ServiceNotAvailableException, IllegalConfigurationException,
			SetPropertyValueException {
		// Uses the local state. A start is refused while another is in progress or when the state
		// is anything but stopped; only then is restartConfiguration called.
		ConfigState cs = configuration.getState();
		if (cs.isStarting()) {
			throw new IllegalStateException("Starting already in progress");
		}
		if (!cs.isStopped()) {
			throw new IllegalStateException("The configuration is already started.");
		}
		restartConfiguration(configuration);
	}

	@Override
	public final synchronized void drain(String configName)
			throws RemoteException, ServiceNotAvailableException,
			IllegalConfigurationException {
		Configuration config = ConfigurableNodeImpl.configurations.get(configName);
		if (config == null) {
			throw new IllegalConfigurationException("Configuration "
					+ configName + " is unknown");
		}
		// Draining needs the manager's state to report started; a missing state and a not-started
		// state are both refused with IllegalStateException.
		ConfigState cs = Services.getConfigManager().getConfigState(config.getNameWithRev());
		if (null == cs) {
			throw new IllegalStateException("Failed to find the state for: "+config.getDisplayName()+". Does this configuration even exists?");
		}
		if (!cs.isStarted()) {
			throw new IllegalStateException("The configuration ("+config.getDisplayName()+") is not started.");
		}
		synchronized (this) {

			Drainer drainer = null;
			// An existing drainer is stopped and its conditions are cleared, so a repeated drain
			// request replaces the conditions instead of stacking them.
			if (this.configurationDrainers.containsKey(config)) {
				drainer = this.configurationDrainers.get(config);
				drainer.stop();
				drainer.clearCounterConditions();
			} else {
				drainer = new Drainer(this, config);
				this.configurationDrainers.put(config, drainer);
			}
			
			// Collects this configuration's counters, keyed by counter name, by matching the
			// counter's activity id to the display name. A counter name that is absent gives null
			// to addCounter.
			List<Counter> counters = getCounters();
			Map<String,Counter> drainCounters = new HashMap<String,Counter>();
			for (Counter c : counters) {
				if (config.getDisplayName().equals(c.getActivityId())) {
					drainCounters.put(c.getCounterName(),c);
				}
			}
			// Transactions still in flight: created minus rejected, discarded, success, failed and
			// timeout must equal 0. For example 100 created, 5 rejected, 0 discarded, 90 success,
			// 3 failed and 2 timeout gives 0, so this condition holds.
			CounterCondition drainCondition = new CounterCondition(Condition.EQUALS_TO, Long.valueOf(0));
			drainCondition.addCounter(drainCounters.get("transactions.created"), Operation.ADD);
			drainCondition.addCounter(drainCounters.get("transactions.rejected"), Operation.SUBTRACT);
			drainCondition.addCounter(drainCounters.get("transactions.discarded"), Operation.SUBTRACT);
			drainCondition.addCounter(drainCounters.get("transactions.success"), Operation.SUBTRACT);
			drainCondition.addCounter(drainCounters.get("transactions.failed"), Operation.SUBTRACT);
			drainCondition.addCounter(drainCounters.get("transactions.timeout"), Operation.SUBTRACT);
			
			drainer.addCounterCondition(drainCondition);
			
			// Second condition: no active sessions remain. The drainer is started only after both
			// conditions are attached.
			CounterCondition drainCondition2 = new CounterCondition(Condition.EQUALS_TO, Long.valueOf(0));
			drainCondition2.addCounter(drainCounters.get("sessions.active"), Operation.ADD);
			drainer.addCounterCondition(drainCondition2);
			drainer.start();
		}
	}
	
	/**
	 * Force stopping execution of all activities for <code>configName</code> configuration
	 * @param configName
	 */
	private final void forceStop(final String configName){
		// Used during removal: each activity whose owner name matches exactly is deactivated if
		// controllable and then cleaned up. Every exception is swallowed so the remaining
		// activities are still processed.
		Activity[] a = getActivities();
		for (int i = 0; i < a.length; i++) {
			try {
				if (configName.compareTo(a[i].belongsTo()) == 0) {
					if (a[i] instanceof ControllableActivity) {
						((ControllableActivity) a[i]).deactivate();
					}
					a[i].cleanup();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Implementation of the remote method stop.
	 * 
	 * Will terminate (stop) all activities associated with the specified
	 * configuration.
	 * 
	 * @param name
	 *            Name of the configuration to stop.
	 */
	@Override
	public final synchronized void stop(String name, boolean skipPersist)
			throws RemoteException, IllegalConfigurationException {
		// Accepts a name with or without a revision. A pending drainer is removed and stopped
		// first, so a later start does not find a stale drain to cancel.
		if(ConfigName.hasRevision(name)){
			name = ConfigName.getConfigName(name);
		}
		Configuration config = ConfigurableNodeImpl.configurations.get(name);
		if (config == null) {
			throw new IllegalConfigurationException("Configuration " + name
					+ " is unknown");
		}
		Drainer drainer = this.configurationDrainers.remove(config);
		if (drainer != null) {
			drainer.stop();
		}
		// Activities are selected by config.getName() compared with each activity's owner name.
		Activity[] a = getActivities(config.getName());

		/*
		 * First, deactivate controllable activities
		 */
		for (int i = 0; i < a.length; i++) {
			try {
				if (a[i] instanceof ControllableActivity) {
					((ControllableActivity) a[i]).deactivate();
				}
			} catch (Exception e) {
				getLogger().log(
						Level.SEVERE,
						"Error trying to deactivate activity "
								+ a[i].getSystem().getName(), e);
			}
		}
		
		/*
		 * Next, shutdown runtime engines
		 */
		try {
			// A NullPointerException here means the engine was never created, for example because
			// bad config files kept the configuration from starting; it is only logged.
			config.getRuntimeEngine().shutDown();
		} catch (NullPointerException npe) {
			/* 
			 * The configuration may not start because it has bad config files.
			 */
			getLogger().info("The configuration ["+name+"] or the server is not running..");
		}
		
		/* Shut down traffic control.*/
		try {
			config.getTrafficController().shutDown();
		} catch (NullPointerException npe) {
			/* 
			 * The configuration may not start because it has bad config files.
			 */
			getLogger().info("The configuration [" + name + "] or the server is not running..");
		}
		
		// The stopping state is set before the remaining activities are cleaned up and reported to
		// the manager only when it is reachable.
		try {
			ConfigState cs = config.getState();
			cs.setStopping();
			if(Services.isManagerStarted()){				
				Services.getConfigManager().setConfigState(config.getNameWithRev(),
						128L);
			}
		} catch (ServiceNotAvailableException e) {			
			e.printStackTrace();
		}
		
		/*
		 * Then, shutdown other activities
		 */
		for (int i = 0; i < a.length; i++) {
			try {
				a[i].cleanup();
			} catch (Exception e) {
				getLogger().log(Level.SEVERE,
						"Error trying to stop activity "
								+ a[i].getSystem().getName(), e);
			}
		}

		try {
			ConfigState cs = config.getState();
			cs.setStopped();				
			// When skipPersist is true the stopped state stays in memory only, which stopAll uses
			// at shutdown.
			if (! skipPersist){
				persistState();
			}
			if(Services.isManagerStarted()){	
				Services.getConfigManager().setConfigState(config.getNameWithRev(),
					8L);
			}
			// The performance-monitor controller is told even when the manager is unreachable,
			// because this call sits outside the isManagerStarted test.
			pMC.configurationStopped(config.getDisplayName());
		} catch (ServiceNotAvailableException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final synchronized void clearSessions(String name)
			throws IllegalConfigurationException {

		Configuration c = ConfigurableNodeImpl.configurations.get(ConfigName
				.getConfigName(name));
		if (c == null) {
			throw new IllegalConfigurationException("Configuration " + name
					+ " is unknown");
		}

	}

	@Override
	public Long getSessionsCount(String name)
			throws IllegalConfigurationException {

		// The configuration is checked by its name without revision, but the counter is looked up
		// with the name exactly as given. Any failure, such as a missing counter, becomes
		// IllegalConfigurationException.
		Configuration c = ConfigurableNodeImpl.configurations.get(ConfigName.getConfigName(name));
		if (c == null) {
			throw new IllegalConfigurationException("Configuration " + name
					+ " is unknown");
		}
		try {
			return CounterHandler.getInstance().getCounter(name, "sessions.active").getValue();
		} catch (Exception e) {
			throw new IllegalConfigurationException("Failed to fetch active sessions sount for '"
					+ name + "' in '" + getIdentifier() + "' " + e.getMessage());
		}
	}
	
	@Override
	public final void stopAll(boolean skipPersist) {

		// Raises the server event and ends the heartbeat, then stops each configuration. Throwable
		// is caught per configuration, so one failure does not prevent the rest from stopping.
		Services.raise(new PMServerStartEvent(1, getIdentifier()));
		heartbeater.finish();

		for (Iterator<String> i = ConfigurableNodeImpl.configurations.keySet().iterator(); i.hasNext();) {
			String key = i.next();
			try {
				this.stop(key, skipPersist);
			} catch(Throwable t) {
				getLogger().log(Level.SEVERE,
						"Error trying to stop configuration " + key, t);
			}
		}

	}

	/**
	 * Writes the context map first and then the ini state section. At FINER the display name and
	 * state of each configuration are logged.
	 */
	public final void persistState() {
		saveContextMap();
		saveConfigurationStates(ConfigurableNodeImpl.configurations.values(), getConfigurationStateFile());
		if (getLogger().isLoggable(Level.FINER)) {
			StringBuilder sb = new StringBuilder();
			for (Configuration config : ConfigurableNodeImpl.configurations.values()) {
				sb.append(config.getDisplayName()).append(" (").append(config.getState()).append(")  ");
			}
			getLogger().finer("Writing config states: " + sb.toString());
		}
	}

	protected final File getContextFile() {
		// Builds <etc>/<component name>.<component type>.dat. For example component n1 of type srv
		// gives n1.srv.dat in the etc directory.
		return new File(
				Services.getEtcPath() + File.separator + Services.getComponentName()
				+ '.' + Services.getLocalVM().getComponentType()
				+ EXTENSION_DAT);
	}

	protected IniFile getConfigurationStateFile() {
		// The states live in the same ini file as the node's system settings, under their own
		// subject.
		return new IniFile(super.getSystemSettings().getFilePath());
	}

	protected void saveConfigurationStates(Collection<Configuration> configurations, IniFile file) {
		// The whole subject is deleted first, so configurations no longer in the collection
		// disappear from the file. Each remaining one is written as display name = state as a
		// decimal long.
		file.deleteSubject(CONFIGURATION_STATE_SUBJECT);
		for (Iterator< Configuration > iterator = configurations.iterator(); iterator.hasNext();)
		{
			Configuration configuration = iterator.next();
			file.setValue(CONFIGURATION_STATE_SUBJECT, 
					configuration.getDisplayName(), Long.toString(configuration.getState().getState()));
		}
		saveIniFile(file);
	}

	protected Map<String, Long> loadConfigurationStates(IniFile file) {
		// Each value is parsed with Long.valueOf; a non-numeric value throws
		// NumberFormatException, which loadPersistentData catches.
		String[] variables = file.getVariables(CONFIGURATION_STATE_SUBJECT);
		Map<String, Long> loadedConfigurationStates = new HashMap<String, Long>();
		for (String variable: variables) {
			String value = file.getValue(CONFIGURATION_STATE_SUBJECT, variable);
			loadedConfigurationStates.put(variable, Long.valueOf(value));
		}
		return loadedConfigurationStates;
	}

	protected void saveIniFile(IniFile file) {
		try {
			// A save failure is logged as a warning and not passed on, so callers continue with
			// the file unsaved.
			file.saveFile();
		} catch (IOException e) {
			getLogger().log(Level.WARNING, "Could not save IniFile: " + e.getMessage(), e);
		}
	}

	protected void saveContextMap() {
		ObjectOutputStream output = null;
		try {
			// Serializes the whole map, including the configurations map and every Configuration
			// in it. Any failure is logged and the previous file content may remain.
			output = new ObjectOutputStream(new FileOutputStream(getContextFile()));
			output.writeObject(contextMap);
		}
		catch(Exception e) {
			getLogger().log(Level.WARNING, "Could not save contextMap" + e.getMessage(), e);
		}
		finally {
			closeSilent(output);
		}
	}

	protected void saveContextMap(String key, Serializable value) {
		// Updates one entry and writes the full map at once, which makes the value durable right
		// away.
		contextMap.put(key, value);
		saveContextMap();
	}

	protected void loadPersistentData() {
		ObjectInputStream input = null;
		try {
			// States are read before the context map. If the ini parse throws, configStateMap
			// stays empty and the context file is not read at all; on first boot the missing .dat
			// file gives a logged warning and an empty contextMap.
			this.configStateMap = this.loadConfigurationStates(this.getConfigurationStateFile());
			input = new ObjectInputStream(new FileInputStream(getContextFile()));
			contextMap = loadContextMap(input);

		}
		catch(Exception e) {
			getLogger().log(Level.WARNING, "Could not load contextMap: " + e.getMessage(), e);
		}
		finally {
			closeSilent(input);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Serializable> loadContextMap(ObjectInputStream input) throws IOException, ClassNotFoundException {
		// Unchecked cast: the file holds the HashMap that saveContextMap wrote.
		return (HashMap<String, Serializable>)input.readObject();
	}

	private void closeSilent(Closeable closeable) {
		// Accepts null for streams that failed to open; a close failure is logged as a warning.
		if (closeable != null) {
			try {
				closeable.close();
			}
			catch (IOException e) {
				getLogger().log(Level.WARNING, "Could not close stream: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Serialized to the .dat file. It holds the last manager contact time as a Long under mgrcont
	 * and the configurations map under configurations.
	 */
	Map<String, Serializable> contextMap = new HashMap<String, Serializable>();

	/**
	 * Display name to state bits, filled from the ini file by loadPersistentData and used by
	 * synchronizeConfigurations.
	 */
	private Map<String, Long> configStateMap = new HashMap<String, Long>();

	private static final String CONFIGURATION_STATE_SUBJECT = "CONFIGURATION_STATE";

	private static final String CONTEXT_KEY_LAST_CONTACT_WITH_MANAGER = "mgrcont";

	private static final String CONTEXT_KEY_CONFIGURATIONS = "configurations";

	private GlobalTransactionManager globalTransactionManager = new GlobalTransactionManagerImpl();

	// -------------------------------------------------------------------------

	private Activity[] getActivities() {
		// Snapshot of every registered activity regardless of configuration.
		Activity[] array = new Activity[activities.size()];
		activities.values().toArray(array);
		return array;
	}

	/**
	 * Builds each system's activity. A system that fails is logged and skipped, so a configuration
	 * can end up with only part of its activities.
	 */
	private void createActivities(Configuration configuration) {
		BaseSystem[] systems = configuration.getAllSystems();
		for (BaseSystem system : systems) {
			try {
				createActivity(system);
			} catch (ClassNotFoundException e) {
				getLogger().log(Level.SEVERE,
						"Could not create " + system.getName() + ": " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Any exception from system.createActivity is turned into ClassNotFoundException carrying the
	 * original's text. The activity gets its system and owning configuration name filled in only
	 * when they are missing.
	 */
	private Activity createActivity(BaseSystem system)
			throws ClassNotFoundException {

		synchronized (synchObject) {
			try {
				system.createActivity();
			} catch (Exception e) {
				throw new ClassNotFoundException(e.toString());
			}

			Activity activity = system.getActivity();

			if (activity.getSystem() == null)
				activity.setSystem(system);

			if (activity.belongsTo() == null)
				activity.assignTo(system.getConfig().getName());

			try {
				// The name is read once before registration, so a failing getName is caught by the
				// catch below and makes the method return null instead of registering.
				activity.getName();

				Activity past = null;
				synchronized (activities) {
					past = activities.put(activity.getName(), activity);
				}

				// Registration replaces any activity with the same name. The replaced one is
				// cleaned up only when it belonged to the same configuration; one from another
				// configuration is left running.
				if (past != null && past.belongsTo().compareTo(activity.belongsTo()) == 0) {
					try {
						past.cleanup();
					} catch (Exception ignore) {
					}
				}

				return activity;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Removes by activity name under the map lock.
	 */
	private void removeActivity(String id) {
		synchronized (activities) {
			activities.remove(id);
		}
	}

	/**
	 * Returns the activities whose owner name equals name exactly; name must not be null. The copy
	 * is made under the map lock.
	 */
	public Activity[] getActivities(String name) {

		List<Activity> list = new ArrayList<Activity>();

		synchronized (activities) {
			for (Activity activity : activities.values()) {

				if (name.compareTo(activity.belongsTo()) == 0) {
					list.add(activity);
				}

			}
		}

		Activity[] array = new Activity[list.size()];
		list.toArray(array);
		return array;

	}

	@Override
	public String[] getActivityNames(String name) {
		Activity[] activities = getActivities(name);
		String[] activityNames = new String[activities.length];
		for (int i=0; i<activities.length; i++) {
			activityNames[i] = activities[i].getSystem().getName();
		}
		return activityNames;
	}

	@Override
	public List<Counter> getCounters() {
		return CounterHandler.getInstance().getCounters();
	}
		
	@Override
	public Map<String,Map<String,MeterStatisticsHolder>> getMetersByOwner(String owner) {
		return CounterHandler.getInstance().getMetersByOwner(owner);
	}

	@Override
	public void notifyUpdate(){
		
		if // The OS is UNIX or HP-UX or SUNOS
			(watchDiskTask != null)
		{		
			watchDiskTask.updateProfile(config);
		}
		LoggerFactory.saveLoggers((LoggerProfile) config.getProfile(LoggerProfile.class));
		Map<String, Set<String>> cfm = getConfigNames();
		LoggerFactory.updateTreeString(cfm);
	}

	@Override
	public Trace getTrace(String filterId, StreamSource streamSource){
		return TraceEngine.getTrace(filterId, streamSource);		
	}

	/**
	 * Schedulable task that monitors the activities of this node
	 * service. Activities whose node is unreachable are cleaned up
	 * and removed.
	 */
	final class WatchActivitiesTask extends SchedulableTask {

		/**
		 * First run is 5 s after construction; each run then schedules the next monitoringPeriod
		 * seconds later, 5 × 1000 = 5000 ms with the default.
		 */
		private long execTime;

		public WatchActivitiesTask(){
			execTime = System.currentTimeMillis() + 5 * 1000;
		}

		@Override
		public void execute(){
			
			// A runtime statistics event is raised on every run, before the scan.
			Services.raise(new RuntimeStatisticsEvent(getIdentifier()));
			
			// The scan holds the activities lock, so activities cannot be added or removed while
			// it runs.
			synchronized(activities){

			Iterator<String> it = activities
					.keySet().iterator();

			List<String> removeList = new LinkedList<String>();

			while (it.hasNext()) {
				String aid = it.next();
				Activity a = activities.get(aid);
				
				if (a != null) {
					Node n = a.getNode();
					try {
						// An activity whose node is another, reachable node is skipped. One on the
						// local node is kept. A null node, or one whose identifier cannot be read,
						// is cleaned up and queued for removal.
						if (n != null
								&& !n.getIdentifier().equalsIgnoreCase(
										Services.getLocalNode()
												.getIdentifier()))
							continue;
					} catch (Exception e) {
						n = null;
					}
					if (n == null) {
						getLogger().severe(
								"Node unreachable for activity "
										+ a.getName());
						a.cleanup();

						removeList.add(aid);
					}
				}
			}

			// Removal happens after the iteration, which avoids changing the key set while it is
			// being walked.
			activities.keySet().removeAll(removeList);
			}

			execTime = System.currentTimeMillis() + 1000 * monitoringPeriod;

		}

		@Override
		public long getNextPlannedExecTime() {

			return execTime;

		}

	}

	@Override
	public List<CongestionLevelChangeEvent> getCurrentCongestionState(String configName)
			throws IllegalConfigurationException {
		Configuration c = ConfigurableNodeImpl.configurations.get(configName);
		// A configuration without a traffic controller is reported as unknown, the same as a
		// missing one.
		if (c == null || c.getTrafficController() == null) {
			throw new IllegalConfigurationException("Configuration "
					+ configName + " is unknown");
		}
		return c.getTrafficController().getCurrentState();
	}
	
	@Override
	public List<TriggerLevelUpdateEvent> getActiveTriggerLevels(
			final String configName) throws IllegalConfigurationException {
		Configuration c = ConfigurableNodeImpl.configurations.get(configName);
		if (c == null || c.getTrafficController() == null) {
			throw new IllegalConfigurationException("Configuration "
					+ configName + " is unknown");
		}
		return c.getTrafficController().getActiveTriggersState();
	}
	
	@Override
	public ActivityTesterResult executeActivityTester(String configName, ActivityTesterConfiguration activityTesterConfiguration)
			throws RemoteException {		
		// The tester receives this node, the configuration name and the activities whose owner
		// name matches it exactly.
		return ActivityTester.execute(this, configName, getActivities(configName), activityTesterConfiguration);
	}

	public Activity getActivity(String key) {

		// Direct lookup by activity name, done without taking the activities lock.
		return
			 activities.get(key);
	}

	@Override
	public boolean getPoolState(String name) {
		return ConnectionPoolManager.getInstance().exists(name);
	}
	
	@Override
	public void startTrace(String traceName, String configName, FilterSettings filterSettings, int traceCollectionId, int order)
			throws ActivitySetupException {
		// Trace records go to the logger etrace.<configName>. The assignment check uses the
		// configuration name in filterSettings, not the configName argument.
		Logger l = LoggerFactory.createLogger ("etrace." + configName);
		if (! configurations.containsKey(ConfigName.getConfigName(filterSettings.getConfigName()))) {
			throw new ActivitySetupException(
					"Can not start filter for the configuration '"
							+ filterSettings.getConfigName() + "' on '"
							+ filterSettings.getServerName() + "'. "
							+ "The configuration is not assigned to it.");
		}
		l.setLevel(Level.FINEST);		
		TraceFilter tracefilter = new TraceFilter(filterSettings,traceName, order, this.getLogger());
		l.setFilter(tracefilter);
		tracefilter.set(filterSettings);
		Handler[] handlers = l.getHandlers();
		for (Handler handler: handlers) {
			// Only the first BufferHandler that wraps a TraceDatabaseHandler is set up (break).
			// With no such handler, the filter and level are set and the warning below is still
			// logged.
			if (handler instanceof BufferHandler && ((BufferHandler) handler).getHandler() instanceof TraceDatabaseHandler) {
					TraceDatabaseHandler et = (TraceDatabaseHandler)((BufferHandler) handler).getHandler();
					et.setActiveTC(traceName,traceCollectionId,order);
					try {
						// Any earlier collection under this trace name is stopped first; a failure
						// there is ignored.
						et.stopCollection(traceName);
					} catch (Exception e) {
						//we do not care
					}
					try {						
						// If the trace manager URL cannot be obtained, the logger is switched off
						// through stopTrace and ActivitySetupException is thrown.
						et.setBrokerUrl(Services.getTraceManager().getUrl());	
						l.setLevel(Level.FINEST);		
					} catch (Exception e) {
						stopTrace(configName);
						throw new ActivitySetupException("Trace Server cannot be started.", e);			
					}
					et.setFilter(filterSettings);		
					et.setMyLogger(this.getLogger());
					et.setTraceCollectionName(traceName);	
					break;
			}
		}
		getLogger().warning("The enhanced tracer is ready for receiving data for the config :"+configName);
	}

	@Override
	public void stopTrace(String configName) {
		// Switching the level to OFF silences the trace logger but leaves its filter and handlers
		// in place, so startTrace can set it up again.
		Logger l = Logger.getLogger("etrace." + configName);
		l.setLevel(Level.OFF);
		getLogger().severe("The enhanced tracer has stopped collecting trace collections for the config:"+configName);
	}

	/**
	 * Change the different values from LoggerProfile. 
	 * @param logPath
	 */

	@Override
	public void setLoggerProfileChangedString(String logPath) throws RemoteException {
		// Sets the profile's changedString property. A rejected value becomes RemoteException
		// without the original cause.
		LoggerProfile lp = (LoggerProfile)config.getProfile(LoggerProfile.class);
		try {
			lp.changedString.setValueAsString(logPath);		
		} catch (SetPropertyValueException e) {
			throw new RemoteException("Failed to set profile property.");
		}
	}

	/**
	 * 
	 * @param activityProfile
	 * @param poolProfile
	 * @param activitesToConnectionPools
	 */
	private void insertPoolProfile(
			Class<? extends ActivityProfile> activityProfile,
			Class<? extends PoolProfile> poolProfile,
			Map<Class<? extends ActivityProfile>, ArrayList<PoolProfile>> activitesToConnectionPools) {
		// Maps the activity profile class to a one-element list holding this node's pool profile
		// of the given class.
		ArrayList<PoolProfile> tmpList = new ArrayList<PoolProfile>(1);
		tmpList.add(getSystemSettings().getConnectionPoolProfile(poolProfile));
		activitesToConnectionPools.put(activityProfile, tmpList);
	}
	
	/**
	 * Return a mapping between activities and connection pool profiles. 
	 * @return
	 */
	private Map<Class<? extends ActivityProfile>, ArrayList<PoolProfile>> getPoolMapping() {
		// Both Diameter activity profile types map to the same SCAP Diameter pool profile class,
		// while ERE and HTTP backend map to their own pool classes.
		Map<Class<? extends ActivityProfile>, ArrayList<PoolProfile>> activitesToConnectionPools = new HashMap<Class<? extends ActivityProfile>, ArrayList<PoolProfile>>();

		insertPoolProfile(SCAPDiameterActivityProfile.class,
				SCAPDiameterPoolProfile.class, activitesToConnectionPools);
		insertPoolProfile(DiameterMapEventProfile.class,
				SCAPDiameterPoolProfile.class, activitesToConnectionPools);
		insertPoolProfile(EreLibProfile.class,
				EREPoolProfile.class, activitesToConnectionPools);
		insertPoolProfile(HttpBackendProfile.class,
				HttpConnectionPoolProfile.class, activitesToConnectionPools);

		return activitesToConnectionPools;
	}
	
	/**
	 * Migrates the "ConnectionPool" settings of the activities into the
	 * server's Connection Pools. When a Connection Pool has already been
	 * modified, the settings are not migrated and remain in the
	 * configuration file.
	 * @param config
	 */
	private void checkAndInitConnectionPool(Configuration config) {
		
		// For each system whose main profile's exact class is a mapping key (subclasses do not
		// match), a pool needing migration takes the activity's settings only when it has not been
		// modified yet. The pool is then stored in and saved with the node config. A modified pool
		// leaves the settings in the configuration and shows a message instead.
		Map<Class<? extends ActivityProfile>, ArrayList<PoolProfile>> activitesToConnectionPools =getPoolMapping();
		
		BaseSystem[] bs = config.getAllSystems();

		for (BaseSystem baseSystem : bs) {
			ActivityProfile tmpActivityProfile = baseSystem.getMainProfile();
			
			ArrayList<PoolProfile> tmpList = activitesToConnectionPools.get(tmpActivityProfile.getClass());
			if(tmpList != null) {
				for (PoolProfile connectionPool : tmpList) {
				
					if(connectionPool.needsMigrate(tmpActivityProfile)){
						if (!connectionPool.isModified()) {
							connectionPool.migrateActivity(tmpActivityProfile);
							// If there was any problem during the migration of the HTTP then also inform the user
							if(connectionPool instanceof HttpConnectionPoolProfile) {
								
								// HTTP migration can partly fail. Its error text is shown to the
								// GUI user and logged, and the pool is still saved.
								if(((HttpConnectionPoolProfile)connectionPool).hasMigrationErrors()) {
									String msg = ((HttpConnectionPoolProfile)connectionPool).getMigrationErrorMessage();
									Services.raise(new GuiMessage(msg)); // this will be put in the OK box in the client
									getLogger().severe(msg);
								}
							}
							if (getLogger().isLoggable(Level.FINER)) {
								getLogger().finer("Settings from " + baseSystem.getName() + 
										" have been migrated to " + connectionPool.getName() + 
										" Connection Pool.");
							}
							this.config.setConnectionPoolProfile(connectionPool);
							
							try {
								this.config.save();
								Services.raise(new PoolStateChanged(PoolStateChanged.State.UPDATED,getIdentifier()+"."+connectionPool.getName()));
							} catch (Exception e) {
								getLogger().log(Level.SEVERE, "Unable to save server resource settings " +
										"because of: ",e);
							}
						} else {
							String msg = "The settings in activity " + baseSystem.getName() +
							" do not match the " + connectionPool.getName() + 
							" Connection Pool and are not migrated. The settings will remain in" +
							" the configuration file for " + config.getDisplayName()
							+ ".";
							Services.raise(new GuiMessage(msg)); // this will be put in the OK box in the client
							getLogger().severe(msg);
						}	
						// After a migration attempt, migrated or not, the flag is set on SCAP
						// Diameter, Diameter map event and ERE profiles, so the attempt is not
						// repeated for them; the HTTP backend profile is not flagged here.
						if(tmpActivityProfile instanceof SCAPDiameterActivityProfile){
							((SCAPDiameterActivityProfile) tmpActivityProfile).isMigrated.setBooleanValue(true);
						}else if(tmpActivityProfile instanceof DiameterMapEventProfile){
							((DiameterMapEventProfile)tmpActivityProfile).isMigrated.setBooleanValue(true);
						}else if(tmpActivityProfile instanceof EreLibProfile){
							((EreLibProfile)tmpActivityProfile).isMigrated.setBooleanValue(true);
						}
					}
				}
			}						
		}
	}

	/**
	 * Migrates the "CommonPool" settings of the activities into the
	 * server's Common Pools, or updates the activity profile from the
	 * Common Pool when no migration is needed.
	 * @param config
	 */
	private void checkAndInitCommonPool(Configuration config) {
		// The database distributor, database lookup and persistent container profiles all share
		// the node's single DatabasePoolProfile, and the lookup profile uses the
		// LookupPoolProfile.
		Map<Class<? extends ActivityProfile>, PoolProfile> activitesToCommonPools = new HashMap<Class<? extends ActivityProfile>, PoolProfile>();
		
		
		activitesToCommonPools.put(DatabaseDistributorProfile.class,
				this.config.getConnectionPoolProfile(DatabasePoolProfile.class));		
		activitesToCommonPools.put(DatabaseLookupProfile.class,
				this.config.getConnectionPoolProfile(DatabasePoolProfile.class));		
		activitesToCommonPools.put(PersistentContainerProfile.class,
				this.config.getConnectionPoolProfile(DatabasePoolProfile.class));
		activitesToCommonPools.put(LookUpProfile.class,
				this.config.getConnectionPoolProfile(LookupPoolProfile.class));
		
		BaseSystem[] bs = config.getAllSystems();

		for (BaseSystem baseSystem : bs) {
			ActivityProfile tmpActivityProfile = baseSystem.getMainProfile();
			PoolProfile tmpCommonPoolProfile = activitesToCommonPools.get(tmpActivityProfile.getClass());
			
			if(tmpCommonPoolProfile != null){
				
				// When migration is needed, settings flow from the activity into the pool, which
				// is then saved. Otherwise they flow the other way: the pool updates the activity
				// profile.
				if(tmpCommonPoolProfile.needsMigrate( tmpActivityProfile,baseSystem.getName())){						
					tmpCommonPoolProfile.migrateActivity(tmpActivityProfile);						
					if (getLogger().isLoggable(Level.FINER)) {
						getLogger().finer("Settings from " + baseSystem.getName() + 
							" have been migrated to " + tmpCommonPoolProfile.getName() + 
							" common pool.");
					}
					this.config.setConnectionPoolProfile(tmpCommonPoolProfile);							
					try {
						this.config.save();
						Services.raise(new PoolStateChanged(PoolStateChanged.State.UPDATED,getIdentifier()+"."+tmpCommonPoolProfile.getName()));
					} catch (Exception e) {
						getLogger().log(Level.SEVERE, e.getMessage(), e);
					}
				}else{
					tmpCommonPoolProfile.updateActivityProfile(tmpActivityProfile);
					
				}
				
				// The migrated flag is set whether settings went into the pool or back into the
				// activity.
				if(tmpActivityProfile instanceof LookUpProfile){
					((LookUpProfile)tmpActivityProfile).isMigrated.setBooleanValue(true);
				}else if(tmpActivityProfile instanceof DatabaseLookupProfile){
					((DatabaseLookupProfile)tmpActivityProfile).isMigrated.setBooleanValue(true);
				}else if(tmpActivityProfile instanceof DatabaseDistributorProfile){
					((DatabaseDistributorProfile)tmpActivityProfile).isMigrated.setBooleanValue(true);
				}else if(tmpActivityProfile instanceof PersistentContainerProfile){
					((PersistentContainerProfile)tmpActivityProfile).isMigrated.setBooleanValue(true);
				}
			}
		}
	}
	
	private void updateTreeString(Map<String, Set<String>> cfm) {
		// Passes the configuration-to-systems tree to the logger factory.
		LoggerFactory.updateTreeString(cfm);
	}

	private void validateSystemSettings() throws IllegalConfigurationException {
		// Each non-passive profile in the node's settings must pass check. The first failure
		// aborts with a message naming identifier.profileName and its cause text.
		Collection< Profile> systemSettings = java.util.Arrays.asList(this.config.getAllProfiles());
		for (Iterator< Profile > iterator = systemSettings.iterator(); iterator.hasNext();) {
			Profile profile = iterator.next();
			if (!profile.isPassive())
			{
				try {
					profile.check();
				} catch (Exception e) {
					throw new IllegalConfigurationException(
							"System settings validation failed in " +  this.getIdentifier() +
									"."+profile.getName()+" :\n" + e.getMessage(), this.getIdentifier());
				}
			}
		}
		
	}
	
	private void stopServer() {
		try {
			
			// Raises the server event and stops every job with feature name ALL, then terminates
			// the node. Failures in either step are logged, and the terminate step runs even when
			// stopping the jobs failed.
			Services.raise(new PMServerStartEvent(1, getIdentifier()));
			/* Then, stop the server..*/
			JobStopEvent ct = new JobStopEvent();
			ct.setFeatureName("ALL");
			JobStopEventHandle jseh = new JobStopEventHandle(this);
			jseh.processEvent(ct);

		} catch(Exception e) {
			getLogger().severe(e.getMessage());
		}

		try {
			terminate(false);
		} catch (PermissionException e) {
			getLogger().severe(e.getMessage());
		} catch (Exception e) {
			getLogger().severe(e.getMessage());
		}
		
	}
	
	 private boolean checkNodeLicExpiry(String feature, LicenseKeyValue kv){
		// Both dates are rendered as yyyyMMdd and parsed as longs, so numeric order equals
		// calendar order; the license is valid up to and including its expiry day.
		DateFormat df = new SimpleDateFormat ("yyyyMMdd");
		String fLic = kv.getCompleteServiceName(); 
		long currDate = Long.parseLong(df.format(Calendar.getInstance().getTime()));			
		long expiryDate = Long.parseLong(df.format(new Date(kv.getExpiryDate().getTime())));
		
		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().finer("Checking the warning/expiry of "+fLic);
			getLogger().finer("Current Date: "+currDate+", ExpiryDate: "+ expiryDate);
		}
		
			if(currDate <= expiryDate) return true;
			else{
				// Generate ISP Event
				Services.notify(fLic, NotificationId.NODE_LICENSE_EXPIRED, "[" + fLic + "] expired. Server will be stopped.");
				// On expiry a license-expired notification is sent and false is returned; stopping
				// the server is left to the caller.
				getLogger().severe("["+fLic+"] expired. Servers will be stopped. Please contact Examplecorp to get a new license key");
				return false;
			}		

	}
	
	/**
	 * Daily license and manager-contact check. While the manager is reachable it only records the
	 * contact time. While it is not: under 15 days since the last contact it sends a warning; past
	 * that, a valid license allows 15 more failed runs before the server stops; with no license or
	 * an expired one the server stops at once.
	 */
	class LkeyReader extends SchedulableTask {
	    private GregorianCalendar gc;
	    /**
	     * Starts at -1, so the first failed run after startup gives 0; a manager contact resets it
	     * to 0, after which the fifteenth failed run reaches 15.
	     */
	    private int counterOfGracePeriod = -1;

	    /**
	     * The first planned run is today's midnight, which has already passed, so the task is due
	     * at once; each run then moves the time on one day.
	     */
	    public LkeyReader(){
	      gc=new GregorianCalendar();
	      gc.set(GregorianCalendar.HOUR_OF_DAY,0);
	      gc.set(GregorianCalendar.MINUTE,0);
	      gc.set(GregorianCalendar.SECOND,0);
	    }

	    @Override
	    public void execute() {

	        try {
	        	LicenseKeyValue kv = nodeLicenceKeyValue;	            
	            if (Services.isManagerStarted()){
	            	counterOfGracePeriod = 0;
		            saveContextMap(CONTEXT_KEY_LAST_CONTACT_WITH_MANAGER, Long.valueOf(new Date().getTime()));
	            }else{
	            	counterOfGracePeriod++;	    
	            	if (isManagerDisconnectedStillValid()) {
	            		// Elapsed milliseconds divided by 86400000 gives whole days. For example
	            		// 2.5 days of silence is reported as 2 day/s.
	            		Services.notify(NotificationId.MANAGER_CONTACT_FAILED, (getDaysSinceContactWithManager()/86400000)+" day/s.");
	            	} else if (kv != null
							&& checkNodeLicExpiry(kv.getFeatureName(), kv)) {
						// The server stops when 15 failed runs have accumulated, even though the
						// license itself is still valid.
						if (counterOfGracePeriod >= 15) {
							Services.notify(NotificationId.SERVER_TERMINATED, 15+" days.");
							stopServer();
						}
					} else {
						if(kv == null){
							Services.notify(NotificationId.MANAGER_CONTACT_FAILED, "Neither Online server not able to contact the online manager nor node license is not available. Now Online Server will stop immediately.");
						}
						stopServer();
					}	    
	            } 
	        } catch (NullPointerException ne){
	        	getLogger().log(Level.WARNING, "NullPointerException occured while checking the node license validity", ne);
	        } catch (Exception e) {
	        	getLogger().log(Level.WARNING, "Exception occured while checking the node license validity", e);
	        }
	        // Advances the next run by one day whether or not the check threw.
	        gc.add(GregorianCalendar.DATE,1);	        
	    }

		private boolean isManagerDisconnectedStillValid() {
			// With no stored contact time the grace period counts as over, so license validity
			// decides.
			if (!contextMap.containsKey(CONTEXT_KEY_LAST_CONTACT_WITH_MANAGER)) {
				return false;
			}
			// Grace period of 15 days in milliseconds
            return (getDaysSinceContactWithManager() < 15L * 24 * 60 * 60 * 1000);
		}

		private long getDaysSinceContactWithManager() {
			// Returns elapsed milliseconds despite its name. The stored value must be a Long,
			// since it is unboxed here.
			long lastDate = (Long)contextMap.get(CONTEXT_KEY_LAST_CONTACT_WITH_MANAGER);
			
			long currDate = new Date().getTime();
			
			return (currDate-lastDate);
		}
	    	    
	    @Override
	    public long getNextPlannedExecTime() {
	      return gc.getTimeInMillis();
	    }
	  }
	
	static class ActivityId
	{
		private final String name;
		
		ActivityId( BaseSystem system )
		{
	
			// Joins the configuration id and the system name with '/'. For example id c7 and
			// system S give "c7/S".
			this.name = system.getConfig().getConfigId() + "/" + system.getName();
		}
		
		public String getName()
		{
			return name;
		}
	}
	
	final class JobStarter
	extends SchedulableTask
	{
		/**
		 * Single run about 1 s after creation. It relaunches each configuration whose restored
		 * state reads started, then marks the node initialized and removes itself from the
		 * scheduler.
		 */
		long execTime = System.currentTimeMillis() + 1000;

		public JobStarter()
		{
			
		}
		
		@Override
		public void execute()
		{

			for (Iterator<String> i = ConfigurableNodeImpl.configurations.keySet().iterator(); i.hasNext();) {
				String key = i.next();
				Configuration config = ConfigurableNodeImpl.configurations.get(key);
				if (config.getState().isStarted()) { 
					try {
						// restartConfiguration is used because these configurations already read
						// started; startConfiguration would refuse them. A failure is logged per
						// configuration.
						restartConfiguration(config);
					} catch (Exception e) {
						getLogger().log(Level.SEVERE, "Could not start configuration " + key + ": " + e.getMessage(), e);
					}
				}
			}

			isInitialized = true;
			CriticalScheduler.remove(this);
		}

		@Override
		public long getNextPlannedExecTime()
		{
			return execTime;
		}
	}
	
	public LicenseKeyValue getNodeLicenceKeyValue() {
		return nodeLicenceKeyValue;
	}

	@Override
	public void setNodeLicense(LicenseKeyValue aKeyValue) {
		nodeLicenceKeyValue = aKeyValue;
	}
	
	@Override
	public PerformanceMonitorController getPerformanceMonitorController() throws RemoteException
	{
		return pMC;
	}
	
	@Override
	public void createPM(MonitoringProgramVO vo) throws RemoteException 
	{
		// Keyed by the monitor's instance id. A second create with the same id is refused with
		// RemoteException.
		String key = vo.getInstanceId();
		if (perfMonitors.containsKey(key)) {
			throw new RemoteException("Performance Monitor " + key
					+ " already exists on this node");
		}
		ConfigurableNodeImpl.perfMonitors.put(key, vo);
		
	}
	
	@Override
	public void removePM(String key) throws RemoteException {
		// Removing an id that is not registered throws RemoteException instead of doing nothing.
		if (!perfMonitors.containsKey(key)) {
			throw new RemoteException("Performance Monitor " + key
					+ " does not exists on this node");
		}
		ConfigurableNodeImpl.perfMonitors.remove(key);
		
		
	}
	
	@Override
	public long getThroughputCounterValue(String owner, String metername, Map<String, String> filter) throws RemoteException {
		// Delegates to the counter handler, adding this node's identifier to the query.
		return CounterHandler.getInstance().getthroughputCounter(getIdentifier(),owner, metername, filter);
	}
	
	/**
	 * Empty method whose annotations carry the node's profile class names and license metadata.
	 */
	@NodeInfo (profiles = { "cmg.logging.profiles.LoggerProfile",
	"cmg.logging.profiles.ServerLogFileProfile", 
	"cmg.services.config.DiskWatcherProfile",
	"cmg.services.config.ServerTriggerProfile"})	    	    
	@LicenseInfo (name="Node license", lkeyser="CXC4010200/154")
	public static void profiles () {	    	
	}
	
	@Override
	public byte[] getFileContents(String inFilePath)
		throws RemoteException, IOException {
	
	java.io.File inFile = new java.io.File(inFilePath);
	java.io.FileInputStream inFileStream = new java.io.FileInputStream(inFile);
	// The buffer is sized from the channel size cast to int and filled by a single read; the
	// backing array is returned and the stream closes in finally.
	FileChannel fc = inFileStream.getChannel();
	
	try {
		ByteBuffer byteBuff = ByteBuffer.allocate((int)fc.size());		
		fc.read(byteBuff);		
		return byteBuff.array();		
	} finally {
		if (inFileStream != null) {
			inFileStream.close();
		}
	}
}
	
	@Override
	public void writeFileContents(String outFilePath, byte[] aByte) 
	throws RemoteException, IOException {
		
		java.io.File outFile = new java.io.File(outFilePath);
		
		// Parent directories are created as needed. mkdirs returns false when they already exist,
		// so the error is raised only when creation fails and the directory is still missing.
		if((outFile.getParent() != null ) && (! outFile.getParentFile().mkdirs() ) && (! outFile.getParentFile().exists())) {				
			throw new IOException("Unable to create parent directory: "+outFile.getParentFile().toString());
		}
		ByteBuffer byteBuff = ByteBuffer.wrap(aByte);
		// Opening the stream truncates any existing file, and the data is written with one channel
		// write.
		FileChannel fc = (new FileOutputStream(outFile)).getChannel();
		try {
			fc.write(byteBuff);		
		} finally {
			if (fc != null) {
				fc.close();
			}
		}
	}

	private void restartActiveTrace()
			throws RemoteException,
			ServiceNotAvailableException, ActivitySetupException, SQLException, ConnectionException {
		
		Map activeFilters = null;
		try {
			// If the trace manager cannot be reached, restarting is skipped with a log entry.
			activeFilters = Services.getTraceManager().getActiveFilters();
		} catch (ServiceNotAvailableException e) {			
			getLogger().severe("The Trace Manager could not be contacted. Restarting of Active Filters not possible. Reason: " + e.getMessage());
			return;
		}
		
		Iterator iterator = activeFilters.entrySet().iterator();
		
		while(iterator.hasNext()) {
			Map.Entry	entry = (Map.Entry) iterator.next();
			FilterSettings filterSettings = Services.getTraceManager().getFilterSettings((String)entry.getKey());
			String configName = filterSettings.getConfigName();
			// The trace collection name is read from element 2 of each active filter's value
			// array.
			String traceCollectionName = ((String[])entry.getValue())[2];
			int traceCollectionId = Services.getTraceManager().getTraceCollectionWithName(traceCollectionName).getId();
			int modulo = Services.getTraceManager().getCountForTraceCollection(traceCollectionId);
			// Only filters whose server name equals this node's identifier are restarted, with the
			// collection's count passed as the order.
			if (getIdentifier().equals(filterSettings.getServerName())) {
				startTrace(traceCollectionName,configName,filterSettings,traceCollectionId,modulo);
			}
		}
	}

	@Override
	public void setConnectionLost(boolean connectionLost) {
		// Read by localRegister, which sends the cease notice and clears the flag.
		this.connectionLost = connectionLost;
	}

	@Override
	public void setConfigurationForActivityTester(Configuration configuration) throws RemoteException,
			IllegalConfigurationException {
		// Keyed by getName() with no revision stripping. Pools are migrated and activities built.
		// Nothing is persisted and no manager assignment or registration takes place.
		if (configuration == null) {
			throw new IllegalConfigurationException("Cannot set a null configuration for activity tester.");
		}
		if (ConfigurableNodeImpl.configurations.get(configuration.getName()) != null) {
			throw new IllegalConfigurationException("Configuration " + configuration.getName()
					+ " is already assigned to this node");
		}
		
		checkAndInitPools(configuration);
		
		ConfigurableNodeImpl.configurations.put(configuration.getName(),
				configuration);
		
		createActivities(configuration);
		
		configuration.getState().setStopped();

		LoggerFactory.createLogger("transaction." + configuration.getDisplayName());
	}

	@Override
	public final synchronized Configuration[] getUnprotectedConfigurations() {
		List<Configuration> configurationList = new ArrayList<Configuration>();
		// Skips protected configurations and returns the others as a new array.
		for (Configuration configuration : ConfigurableNodeImpl.configurations.values()) {
			if (configuration.isProtected()) {
				continue;
			}
			configurationList.add( configuration );
		}
		return 
		configurationList.toArray(new Configuration[0]);
	}

	/**
	 * Connection pools and common pools have to be verified and initialized
	 * if needed
	 * @param c configuration
	 */
	private void checkAndInitPools(Configuration c) {
		// Connection pools are handled before common pools, and the configuration is written back
		// through the config manager afterwards.
		checkAndInitConnectionPool(c);
		checkAndInitCommonPool(c);
		
		writeConfiguration(c);
	}
	
	/**
	 * Write the configuration through the config manager
	 * @param c configuration
	 */
	private void writeConfiguration(Configuration c) {
		try {
			// A remote or service failure is logged only, so the local assignment continues even
			// if the write did not reach the manager.
			Services.getConfigManager().writeConfig(c);
		} catch (RemoteException e) {
			getLogger().severe(e.getMessage());
		} catch (ServiceNotAvailableException e) {
			getLogger().severe(e.getMessage());
		}
	}

	public GlobalTransactionManager getGlobalTransactionManager() {
		// Created with the node and returned as that same single instance on every call.
		return globalTransactionManager;
	}

	
}

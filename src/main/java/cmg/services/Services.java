/*
 * Static facade that gives code in this VM access to remote management services reached through
 * one cached registry object, plus local paths, pid files, notifications and licence queries. The
 * registry is looked up lazily by getRegistry and checked against the product build id, and almost
 * every accessor goes through it, wrapping RemoteException in ServiceNotAvailableException.
 * openSession clears the cached registry, exports a client VM object and opens a user session
 * through the user manager, and closeSession later unexports that VM. Events go to the local event
 * manager and the remote one. Events that cannot reach the remote one are queued in a capped list
 * guarded by the VMImpl class lock. Notifications are cleaned, prefixed with their registered
 * additional info and sent through a lazily started NotificationSender.
 */
package cmg.services;

import cmg.authorisation.LicenseException;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.component.jmx.Agent;
import cmg.logging.LoggerFactory;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.notification.NotificationId;
import cmg.mgmt.notification.NotificationInfo;
import cmg.mgmt.notification.NotificationSender;
import cmg.runtime.congestion.trigger.TriggerManager;
import cmg.runtime.congestion.trigger.communicationBased.ComTriggerMonitorInformation;
import cmg.runtime.congestion.trigger.communicationBased.ComTriggerMonitoredActivities;
import cmg.runtime.congestion.trigger.communicationBased.NotificationEvent;
import cmg.runtime.engine.RuntimeEngineFactory;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.event.EventManager;
import cmg.services.event.channel.EventChannel;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.local.LocalEventManagerImpl;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.events.LocalUserEventInfo;
import cmg.services.jca.util.DecodeException;
import cmg.services.jca.util.EncodeException;
import cmg.services.management.ServicesMonitor;
import cmg.services.model.Model;
import cmg.services.performance.Performance;
import cmg.services.performancemonitor.PerformanceMonitorManager;
import cmg.services.security.CMGSecurityManager;
import cmg.services.usermgmt.UserLoggedInException;
import cmg.util.Directory;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public final class Services
{
	/**
	 * Cached registry; null means the next getRegistry call performs a fresh lookup, and
	 * openSession sets it back to null to force one.
	 */
	private static Registry registry;
	/**
	 * Written only by getEventManager and read by raise, so raise falls back to a lookup while
	 * this is still null.
	 */
	private static EventManager eventManager;
	/**
	 * Created on first use by getNotificationSender under the NotificationSender class lock; stays
	 * null while the alarm host cannot be resolved.
	 */
	private static NotificationSender myNotificationSender;
	private static TriggerManager triggerManager;
	private static final ClassLoader classLoader;
	private static CMGSecurityManager securityManager;
	private static String etcPath;
	private static String varPath;
	/**
	 * Subdirectory of the var path that getEventPath points at.
	 */
	private static final String userEventDir = "userevents";
	/**
	 * Events that neither event manager accepted, guarded by the VMImpl class lock and capped at
	 * 50000 entries by raise.
	 */
	static final List<Event> unregEvents = new LinkedList<>();
	private static RuntimeEngineFactory myRuntimeEngineFactory;

	/** The user of the session opened in this VM, null if none */
	public static User user;

	private static final Logger myLogger = LoggerFactory.createLogger("module.Online Module");

	static
	{
		// Security manager and class loader are built before the paths so they exist even if path
		// resolution fails.
		securityManager = new CMGSecurityManager();
		classLoader = new CMGClassLoader();

		// Both paths come from system properties and default to etc and var under the working
		// directory. They are made absolute and then cleaned by patchUglyJavaBug, so a working
		// directory of /opt/app gives /opt/app/./etc and then /opt/app/etc.
		etcPath = System.getProperty("cmg.path.etc");
		if (etcPath == null)
		{
			etcPath = "." + File.separator + "etc";
		}
		etcPath = patchUglyJavaBug(new File(etcPath).getAbsolutePath());

		varPath = System.getProperty("cmg.path.var");
		if (varPath == null)
		{
			varPath = "." + File.separator + "var";
		}
		varPath = patchUglyJavaBug(new File(varPath).getAbsolutePath());
	}

	/**
	 * Hidden constructor
	 */
	private Services()
	{

	}

	/**
	 * Returns an empty string rather than null when the local VM object could not be created.
	 */
	public static String getLocalVMId()
	{
		VMImpl localVM = getLocalVM();
		if (localVM == null)
			return "";
		else
			return localVM.getId();
	}

	/**
	 * Creates the shared VMImpl.local on first call; any construction exception is swallowed, so
	 * the result can be null and later calls retry.
	 */
	public static VMImpl getLocalVM()
	{
		try 
		{
			if (VMImpl.local == null)
				VMImpl.local = new VMImpl();
		}
		catch (Exception e) 
		{}
		return VMImpl.local;
	}

	/**
	 * Closes the session by unexporting the local VM object from RMI.
	 **/
	public static void closeSession()
	{
		try
		{
			// Forced unexport (true) drops the object even with calls in progress; VMImpl.local
			// itself is left set.
			if (VMImpl.local != null)
				UnicastRemoteObject.unexportObject(VMImpl.local, true);
		}
		catch (Exception e)
		{

		}
	}

	public static User openSession(String userName, String password) 
			throws ServiceNotAvailableException, IllegalArgumentException, PortException, 
			EncodeException, DecodeException, UserLoggedInException, RemoteException, UnknownHostException
	{
		// Need to get a new registry on each session opening.
		registry = null;

		// The client VM object is exported on the GUI event monitor port before the session is
		// opened, because it is passed to the user manager as the session's VM.
		VMImpl vm = createVM(PortHandler.getGuiEventMonitor());
		
		try 
		{
			// The user file is decoded before each login so the user manager works from the
			// current file.
			getUserManager().decodeUserFile();
			User user;
			
			try 
			{				
				user = getUserManager().openSession(userName, password, vm);		
			} 
			catch (NullPointerException n) 
			{				
					// Rethrown with a message that names the likely cause, an uninitialised
					// manager, instead of the bare NullPointerException.
					throw new NullPointerException("Cannot find the instance of manager as it is yet not initialized.");
			}
			
			// Publishes the logged-in name both as the cmg.user system property and in the static
			// user field for the rest of this VM.
			System.setProperty("cmg.user", user.getName());
			Services.user = user;

			return user;
		}
		catch (RemoteException e) 
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
		catch (ServerNotActiveException e) 
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	/**
	 * Both RemoteException and UnknownHostException are reported as the GUI event monitor port
	 * being in use, with the original exception kept as cause.
	 */
	private static VMImpl createVM(int port) throws PortException
	{
		try
		{
			return new VMImpl(port, "client");
		}
		catch (RemoteException e)
		{
			throw new PortException("Port " + PortHandler.getGuiEventMonitor()
					+ " is already in use.", e);
		}
		catch (UnknownHostException e)
		{
			throw new PortException("Port " + PortHandler.getGuiEventMonitor()
					+ " is already in use.", e);
		}
	}

	public static UserManager getUserManager() throws ServiceNotAvailableException
	{
		try
		{
			UserManager userManager = getRegistry().getUserManager();
			if (userManager == null)
				throw new ServiceNotAvailableException("User management not initialized.");
			return userManager;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}
		
	public static EventManager getEventManager() throws ServiceNotAvailableException
	{
		try 
		{
			// Stores the looked-up manager in the static field so raise can reuse it without
			// another registry call.
			eventManager = getRegistry().getEventManager();
			if (eventManager == null)
				throw new ServiceNotAvailableException("Event management not initialized.");
			return eventManager;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static AlarmManager getAlarmManager()
			throws ServiceNotAvailableException
	{

		try
		{
			AlarmManager alarmManager = getRegistry().getAlarmManager();
			if (alarmManager == null)
				throw new ServiceNotAvailableException(
						"Alarm management not initialized.");
			return alarmManager;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static TraceManager getTraceManager()
			throws ServiceNotAvailableException
	{
		try
		{
			TraceManager traceManager = getRegistry().getTraceManager();
			if (traceManager == null)
				throw new ServiceNotAvailableException("Trace management not initialized.");
			return traceManager;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static Performance getPerformanceTool()
			throws ServiceNotAvailableException
	{
		try
		{
			Performance performanceTool = getRegistry().getPerformanceTool();
			if (performanceTool == null)
				throw new ServiceNotAvailableException(
						"Performance tool not initialized.");
			return performanceTool;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static PerformanceMonitorManager getPerformanceMonitorManager()
			throws ServiceNotAvailableException
	{
		try
		{
			PerformanceMonitorManager performanceMonitorManager = getRegistry()
					.getPerformanceMonitorManager();
			if (performanceMonitorManager == null)
				throw new ServiceNotAvailableException(
						"Performance monitor management not initialized.");
			return performanceMonitorManager;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static ConfigManager getConfigManager()
			throws ServiceNotAvailableException
	{
		try
		{
			ConfigManager configManager = getRegistry().getConfigManager();
			if (configManager == null)
				throw new ServiceNotAvailableException(
						"Config management not initialized.");
			return configManager;
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	/**
	 * Lazily builds and starts the sender under the NotificationSender class lock, so concurrent
	 * callers create at most one. If the host cannot be resolved, the failure is logged and null
	 * is returned; notify then skips sending and the next call tries again.
	 */
	private static NotificationSender getNotificationSender()
	{
		synchronized (NotificationSender.class)
		{
			if (myNotificationSender == null)
			{
				// The host defaults to localhost when the alarm.host property is absent; the port
				// comes from PortHandler.
				String host = System.getProperty("alarm.host", "localhost");
				int port = PortHandler.getAlarmServerDutp();
				try
				{
					int queueSize;
					try
					{
						// The queue size comes from the manager's alarm profile; any failure here,
						// including an unreachable registry, falls back to 1000 entries so
						// notifications still start.
						final AlarmProfile systemSettings = (AlarmProfile) getManager().getSystemSettings().getProfile(
								AlarmProfile.class);
						queueSize = systemSettings.notificationQueueSize.getIntValue();
					}
					catch (Exception e)
					{
						queueSize = 1000;
					}
					myNotificationSender = new NotificationSender(getComponentName(), host, port,
							queueSize);
					myNotificationSender.start();
				}
				catch (UnknownHostException e)
				{
					myLogger.severe("Unable to locate notification server. Unknown host: "
							+ host);
				}
			}
		}
		return myNotificationSender;
	}

	public static void notify(int id)
	{
		notify(id, "");
	}

	/**
	 * The message is cleaned and prefixed before sending; with no sender available the
	 * notification is silently dropped.
	 */
	public static void notify(int id, String message)
	{
		message = formatMessage(message);
		message = getCustomMessage(id, message);
		NotificationSender sender = getNotificationSender();
		if (sender != null)
			sender.send(id, message);
	}

	/**
	 * Besides sending, raises a NotificationEvent carrying the proposed repair action, or an empty
	 * action when the id is not registered, so event monitors see the notification as well.
	 */
	public static void notify(String component, int id, String message)
	{
		message = formatMessage(message);
		message = getCustomMessage(id, message);
		String repairAction="";
		NotificationInfo info  = NotificationId.getNotificationInfo(id);
		if (info!=null)
		{
			repairAction = info.getProposedRepairAction();
		}
		raise(new NotificationEvent(component, id, message, repairAction));
		NotificationSender sender = getNotificationSender();
		if (sender != null)
			sender.send(component, id, message);
	}

	/**
	 * Format a message so that the parsing of the notification csv file is
	 * possible.
	 */
	private static String formatMessage(String message)
	{
		// A null message passes through unchanged here and becomes empty in getCustomMessage.
		// "a,b\nc" becomes "a b c", so the text cannot split a csv field or record.
		if (message != null)
		{
			message = message.replaceAll("\n", " ");
			message = message.replaceAll(",", " ");
		}
		return message;
	}

	/**
	 * Prefixes the registered additional info for the id. Info "Disk: " and message "full" give
	 * "Disk: full"; an unknown id leaves the message as is.
	 */
	private static String getCustomMessage(int id, String message)
	{
		String msg = message;
		if (msg == null)
		{
			msg = "";
		}

		NotificationInfo info = NotificationId.getNotificationInfo(id);
		if (info != null)
		{
			msg = info.getAdditionalInfo() + msg;
		}
		return msg;
	}

	public static Node getNode(String name) throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getNode(name);
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	/**
	 * Returns an empty string for any failure, whether the registry is unreachable or the address
	 * call throws.
	 */
	public static String getNodeAddress(String name)
	{
		String address = "";
		try
		{
			Registry registry = getRegistry();
			if (registry != null)
			{
				try
				{
					address = registry.getNodeAddress(name);
				}
				catch (Exception e)
				{
					address = "";
				}
			}
		}
		catch (Exception e1)
		{
			address = "";
		}
		return address;
	}

	public static LicenseKeyValue getLicenceKeyValue(String key) throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getLicenceKeyItem(key);
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}


	public static Node[] getNodes() throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getNodes();
		}
		catch (RemoteException e)
		{
			// Unlike the other accessors, the RemoteException is not kept as the cause here.
			throw new ServiceNotAvailableException();
		}
	}

	public static String[] getNodeNames() throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getNodeNames();
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException();
		}
	}

	public static Node getLocalNode()
	{
		return NodeImpl.localNode;
	}

	public static ClassLoader getClassLoader()
	{
		return classLoader;
	}

	public static Model getModel() throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getModel();
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static EventChannel createChannel()
			throws ServiceNotAvailableException
	{
		try
		{
			return getEventManager().createChannel();
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(
					"Failed to register channel", e);
		}
	}

	public static void destroyChannel(EventChannel channel)
			throws ServiceNotAvailableException
	{
		try
		{
			getEventManager().destroyChannel(channel);
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(
					"Failed to unregister channel", e);
		}
	}

	/**
	 * With keep, the monitor is registered remotely under this VM's id first. When the registry
	 * returns no event manager, getEventManager is called, which then throws "Event management not
	 * initialized.". Local registration with an empty VM id always follows, but only if the remote
	 * step did not throw.
	 */
	public static void register(EventMonitor interest, EventFilter eFilter,
			boolean keep) throws ServiceNotAvailableException
	{
		try
		{
			if (keep)
			{
				EventManager eManager = getRegistry().getEventManager();
				if (eManager != null)
					eManager.register(interest, eFilter, getLocalVMId());
				else
					getEventManager().register(interest, eFilter, getLocalVMId());
			}
			LocalEventManagerImpl.getInstance().register(interest, eFilter, "");
		}
		catch (RemoteException e)
		{
			System.out.println("Exception received while reregistration");
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}

	}

	public static void unregister(EventMonitor interest, boolean keep)
			throws ServiceNotAvailableException
	{
		try
		{
			// Local unregistration happens first, so a remote failure still leaves the monitor
			// removed locally.
			LocalEventManagerImpl.getInstance().unregister(interest);
			if (keep)
				getEventManager().unregister(interest);
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}

	}

	public static boolean isRegistered(EventMonitor interest)
			throws ServiceNotAvailableException
	{
		try
		{
			return getEventManager().isRegistered(interest);
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}

	}

	public static CMGSecurityManager getSecurityManager()
	{
		return securityManager;
	}

	/**
	 * Any lookup or remote failure is reported as false rather than thrown.
	 */
	public static boolean isManagerStarted()
	{
		try
		{
			return getRegistry().isManagerStarted();
		}
		catch (RemoteException | ServiceNotAvailableException e)
		{
		}
		return false;
	}  
	
	/**
	 * Also used by getNotificationSender to read system settings.
	 */
	public static SystemComponent getManager() throws RemoteException, ServiceNotAvailableException
	{
		return getRegistry().getSystemComponent();
	}

	/**
	 * Gets the registered instance with Registry Lookup
	 * 
	 * @throws ServiceNotAvailableException
	 * 
	 **/

	public static Registry getRegistry() throws ServiceNotAvailableException
	{
		// Each lookup attempt while the cache is empty also registers the Services monitoring
		// bean.
		if (registry == null)
		{
			Agent.registerComponentMonitoring("Core:type=Services,name=Services", new ServicesMonitor());
			RegistryLookup registryLookup = new RegistryLookup();
			try
			{
				Registry registry1 = registryLookup.getRegistryWrapper();
				// A registry built for another product build is rejected before being cached, and
				// the mismatch is rethrown as is, not wrapped.
				if (!(Version.PRODUCT_BUILD_ID.equals(registry1.getVersion())))
				{
					throw new VersionMismatchException(Version.PRODUCT_BUILD_ID, registry1.getVersion());
				}
				// Cached before the probe call, so the probe below runs against the field; when
				// the probe fails and the lookup reports it can reconnect, the cached object is
				// kept for later calls.
				registry = registry1;
				// call on the registry interface to make sure that it is valid
				registry.isManagerStarted();
			}
			catch (VersionMismatchException e)
			{
				// registered to another services manager version
				throw e;
			}
			catch (Exception e)
			{
				// reset unless the lookup can reconnect
				if (!registryLookup.isReconnectable())
					registry = null;
				throw new ServiceNotAvailableException(e.getMessage(), e);
			}
		}
		return registry;

	}

	/**
	 * Sets the registered instance.
	 * 
	 **/

	public static void setRegistry(Registry registry)
	{
		Services.registry = registry;
	}

	/**
	 * Validation runs on every call and only logs a failure; the path is returned either way.
	 */
	public static String getEtcPath()
	{
		try
		{
			Directory.validate(etcPath, true);
		}
		catch (IOException e)
		{
			myLogger.severe("ETC validation failed : " + e);
		}
		return etcPath;
	}

	public static String getVarPath()
	{
		try
		{
			Directory.validate(varPath, true);
		}
		catch (IOException e)
		{
			myLogger.severe("VAR validation failed : " + e);
		}
		return varPath;
	}

	/**
	 * Ends with a separator, e.g. /opt/app/var/userevents/ for a var path of /opt/app/var.
	 */
	public static String getEventPath()
	{
		return getVarPath() + File.separator + userEventDir + File.separator;
	}

	/**
	 * Registers locally and then with the cached event manager. Any throwable, including the null
	 * field before getEventManager has run, leads to one retry through a fresh remote lookup. If
	 * that fails too, the event is queued unless 50000 are already queued, in which case it is
	 * dropped.
	 */
	public static void raise(Event e)
	{
		try
		{
			LocalEventManagerImpl.getInstance().register(e);
			eventManager.register(e);
		}
		catch (Throwable t1)
		{
			try
			{
				getEventManager().register(e);
			}
			catch (Throwable t2)
			{
				// unregistered
				synchronized (VMImpl.class)
				{
					if (unregEvents.size() < 50000)
						unregEvents.add(e);
				}
			}
		}
	}

	/**
	 * Writes an empty file var/pid/<name>.pid, replacing any existing one; every failure is logged
	 * and none is thrown to the caller.
	 */
	protected static void createPidFile(String name)
	{
		try
		{
			File pidFile = new File(getVarPath() + File.separator + "pid"
					+ File.separator + name + ".pid");
			File pidDir = pidFile.getParentFile();
			// The directory must pass Directory.validate before any file operation is attempted.
			if (null != pidDir
					&& Directory.validate(pidDir.getAbsolutePath(), true))
			{
				boolean result = true;
				if (pidFile.exists())
				{
					result = pidFile.delete();
				}
				if (result)
				{
					if (!pidFile.createNewFile())
					{
						myLogger.severe("Could not create pid file"
								+ pidFile.getCanonicalPath());
					}
				}
				else
				{
					myLogger.severe("Could not delete existing pid file "
							+ pidFile.getCanonicalPath());
				}
			}
			else
			{
				myLogger.severe("Could not create or access directory for pid files "
						+ pidFile.getCanonicalPath());
			}
		}
		catch (Exception e)
		{
			myLogger.severe("Could not create pid file: " + e);
		}
	}

	/**
	 * A missing pid file is reported through the same log path as other failures, by throwing
	 * inside the try.
	 */
	protected static void removePidFile(String name)
	{
		try
		{
			File pidFile = new File(getVarPath() + File.separator + "pid"
					+ File.separator + name + ".pid");
			if (!pidFile.exists())
			{
				throw new Exception("Pid file "+ pidFile.getName() + " could not be removed since it was already removed by someone");
			}
			boolean result = pidFile.delete();			
			if (!result)
			{
				myLogger.severe("Could not delete pid file "
						+ pidFile.getCanonicalPath());
			}
		}
		catch (Exception e)
		{
			myLogger.severe("Could not remove pid file: " + e);
		}
	}

	/**
	 * Removes the first separator-dot-separator segment only. For "/opt/app/./etc", pos is 8, the
	 * first part is "/opt/app" and the rest starts at 8 + 1 + 1, giving "/etc", so the result is
	 * "/opt/app/etc"; a second such segment would remain.
	 */
	private static final String patchUglyJavaBug(String path)
	{

		int pos = path.indexOf(File.separator + "." + File.separator);
		if (pos == -1)
		{
			return path;
		}

		return (path.substring(0, pos) + path.substring(pos
				+ File.separator.length() + 1));
	}

	public static boolean isTimeInSync() throws ServiceNotAvailableException
	{
		try
		{
			// The remote side is given this VM's current time to compare against.
			return getRegistry().isTimeInSync(Calendar.getInstance());
		}
		catch (RemoteException ex)
		{
			throw new ServiceNotAvailableException(ex.getMessage(), ex);
		}
	}

	public static String getManagerName() throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getName();
		}
		catch (RemoteException ex)
		{
			throw new ServiceNotAvailableException(ex.getMessage(), ex);
		}
	}

	public static void updateCounterValues()
			throws ServiceNotAvailableException
	{
		try
		{
			getRegistry().updateCounterValues();
		}
		catch (RemoteException ex)
		{
			throw new ServiceNotAvailableException(ex.getMessage(), ex);
		}
	}

	public static String getComponentName()
	{
		return System.getProperty("cmg.component.name");
	}

	/**
	 * Returns an empty string when the node is unknown or the registry cannot be reached.
	 */
	public static String getNodeComponentName(String nodeName)
	{
		String component = "";
		try
		{
			Node node = getNode(nodeName);
			if (node != null)
				component = node.getName();            
		}
		catch (ServiceNotAvailableException ex)
		{}
		catch (RemoteException re)
		{}
		return component;
	}

	public static TriggerManager getTriggerManager()
	{
		return triggerManager;
	}

	public static void setTriggerManager(TriggerManager triggerManager)
	{
		Services.triggerManager = triggerManager;
	}

	/**
	 * Lazy creation without a lock, so concurrent first calls could each build a factory.
	 */
	public static RuntimeEngineFactory getRuntimeEngineFactory()
	{
		if (myRuntimeEngineFactory == null)
		{
			myRuntimeEngineFactory = new RuntimeEngineFactory();
		}
		return myRuntimeEngineFactory;
	}
	
	/**
	 * Collects trigger monitor info for each system whose activity has one, naming it after the
	 * system and the configuration's name-with-revision; returns an empty array when none match.
	 */
	public static ComTriggerMonitorInformation[] getComTriggerMonitors(Configuration configuration){
		List<ComTriggerMonitorInformation> result = new ArrayList<>();
		BaseSystem[] children = configuration.getAllSystems();
		for(int i = 0; i < children.length; i++){
			ComTriggerMonitorInformation info = ComTriggerMonitoredActivities.getTriggerInfo(children[i].getType().getActivity()); 
			if(info != null){
				info.setName(children[i].getName());
				info.setConfigurationName(configuration.getNameWithRev());
				result.add(info);
			}
		}
		return result.toArray(new ComTriggerMonitorInformation[result.size()]);		
	}

	public static int getUnregisteredEvents()
	{
		// Uses the same VMImpl class lock as raise so the count matches the queue.
		synchronized (VMImpl.class)
		{
			return unregEvents.size();
		}
	}

	public static void clearUnregisteredEvents()
	{
		synchronized (VMImpl.class)
		{
			unregEvents.clear();
		}
	}
	
	/**
	 * Reads the registry property online.<name>; only the exact string "true" enables it, so
	 * "TRUE" or a missing value gives false.
	 */
	public static boolean isLicensedFeatureEnabled(final String licenseName) throws ServiceNotAvailableException
	{
		try
		{
			final String value = (String) getRegistry().getProperty("online." + licenseName);
			if (value == null)
			{
				return false;
			}
		    return value.equals("true");
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(
					"Could not get the Register.", e);
		}
	}
	
	/**
	 * Gets the set of literal names of enabled licensed features.
	 * 
	 * @return A string set.
	 * @throws ServiceNotAvailableException
	 */
	public static Set<String> getEnabledLicensedFeatures() throws ServiceNotAvailableException
	{
		// Checks three fixed feature names, one registry call each; a failure on any of them
		// aborts the whole call.
		Set<String> ret = new HashSet<String>();
		
		if (Services.isLicensedFeatureEnabled("pwd_encryption"))
		{
			ret.add("pwd_encryption");
		}
		if (Services.isLicensedFeatureEnabled("enable_parallel_interims"))
		{
			ret.add("enable_parallel_interims");
		}
		if (Services.isLicensedFeatureEnabled("application_log_info"))
		{
			ret.add("application_log_info");
		}
		
		return ret;
	}
	

	public static void refreshLicense() throws RemoteException,LicenseException
	{
		try 
		{
			getRegistry().refreshLicenses();
		}
		catch (ServiceNotAvailableException e) 
		{
			// Only the message is passed on; the original exception is not attached.
			throw new LicenseException(e.getMessage());
		}
	}
	
	public static LicenseKeyValue getNodeLicense() throws RemoteException,ServiceNotAvailableException
	{
		return getRegistry().getModel().getNodeLicense();
	}
	public static String getLicenseServerName() 
			throws RemoteException, ServiceNotAvailableException, UnknownHostException 
	{
		return getRegistry().getLicenseServerName();
	}
	
	/**
	 * Any failure, including an unavailable user manager, is logged and not rethrown.
	 */
	public static void raiseUserEvent(final LocalUserEventInfo event)
	{
		try 
		{
			Services.getUserManager().raiseUserEvent(event);
		}
		catch (Exception ex)
		{
			myLogger.log(Level.SEVERE, "Error while raising User Event :" + ex.getMessage(),ex);
		}
	}
		
	/**
	 * Same as loadCustomNotificationFile(true); returns null on remote or availability failure.
	 */
	public static String getCustomNotification()
	{
		try 
		{
			return Services.getAlarmManager().loadCustomNotificationFile(true);
		}
		catch (RemoteException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting Custom Notification File Path", e);
		}
		catch (ServiceNotAvailableException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting  Temp Custom Notification File Path", e);
		}
		return null;
	}
	
	public static void putCustomNotification(String file)
	{
		try 
		{
			// true stores the file as the permanent custom notification file, while
			// putTempCustomNotification passes false.
			Services.getAlarmManager().putCustomNotificationFile(file, true);
		}
		catch (RemoteException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting Custom Notification File Path", e);
		}
		catch (ServiceNotAvailableException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting  Temporary  Custom Notification File Path", e);
		}
	}
	
	public static void putTempCustomNotification(String file)
	{
		try 
		{
			Services.getAlarmManager().putCustomNotificationFile(file, false);
		}
		catch (RemoteException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting Temporary Custom Notification File Path", e);
		}
		catch (ServiceNotAvailableException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting  Temporary Custom Notification File Path", e);
		}
	}
	
	
	public static String loadCustomNotificationFile(final boolean permanent)
	{
		try 
		{
			return Services.getAlarmManager().loadCustomNotificationFile(permanent);
		}
		catch (RemoteException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting Custom Notification File Path", e);
		}
		catch (ServiceNotAvailableException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting  Temporary  Custom Notification File Path", e);
		}
		return null;
	}
	
	/**
	 * SAXException from parsing is passed to the caller, while remote and availability failures
	 * are logged and give null.
	 */
	public static List<NotificationInfo> getCustomNotificationList(final boolean permanent) throws SAXException
	{
		try 
		{
			return Services.getAlarmManager().getCustomNotificationList(permanent);
		}
		catch (RemoteException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting Custom Notification File ", e);
		}
		catch (ServiceNotAvailableException e) 
		{
			myLogger.log(Level.SEVERE, "Error while getting  Temporary  Custom Notification File ", e);
		}
		return null;
	}
	 
	
	public static Map<String, LicenseKeyValue> getGroupedLicenseMap() throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getGroupedLicenseMap();
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
	}

	public static Map<String, LicenseKeyValue> getIndividualLicenseMap() throws ServiceNotAvailableException
	{
		try
		{
			return getRegistry().getIndividualLicenseMap();
		}
		catch (RemoteException e)
		{
			throw new ServiceNotAvailableException(e.getMessage(), e);
		} 
	} 
	public static boolean isLicensedItem(final String key) throws ServiceNotAvailableException
	{
			final LicenseKeyValue licenseKeyValue = getLicenceKeyValue(key);
			// Any value present whose validity code is not 102 counts as licensed; a null value
			// does not.
			if (null != licenseKeyValue &&  102 != licenseKeyValue.getValid()) 
			{
				return true;
			}
			else
			{
				return false;
			}
	}
	
	/**
	 * Treats an unreachable registry as not licensed instead of throwing.
	 */
	public static boolean isLicensedItemOk(final String key)
	{
		try
		{
			return isLicensedItem(key);
		}
		catch (ServiceNotAvailableException exception)
		{
			return false;
		}
	}
	 
	/**
	 * A RemoteException reaches the caller, while an unavailable registry is logged and gives
	 * null.
	 */
	public static Map<String, String> getThroughPutCounterFormula() throws RemoteException
	{
		try
		{
			return getRegistry().getThroughPutCounterFormula();
		}
		catch (ServiceNotAvailableException e)
		{
			myLogger.log(Level.SEVERE, "Error while retrieving ThroughPutCOunterFormula ", e);
		}
		return null;
		
	}
	
	
	public static Map<String, String> getMonitoringThroughputCounters() throws RemoteException
	{
		try
		{
			return getRegistry().getMonitoringThroughputCounters();
		}
		catch (ServiceNotAvailableException e)
		{
			myLogger.log(Level.SEVERE, "Error while retrieving MonitoringThroughputCounters ", e);
		}
		return null;
		
	}
	
	public static boolean isInternationlizationSupported()
	{
		return true;
	}
	
	/**
	 * Returns "UTF-8" while isInternationlizationSupported returns true; otherwise it returns the
	 * platform default charset name.
	 */
	public static String getDefaultCharsetName() 
	{
		if (isInternationlizationSupported()) 
		{
			return "UTF-8";
		}
		return Charset.defaultCharset().name();
		
	}
}

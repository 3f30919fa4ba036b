package cmg.services.performancemonitor;

import cmg.logging.LoggerFactory;
import cmg.services.Activity;
import cmg.services.ConfigurableNode;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Node;
import cmg.services.PortHandler;
import cmg.services.Scheduler;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.security.SecureRemoteObject;
import cmg.services.state.ConfigState;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ClassLoadingMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PerformanceMonitorControllerImpl extends SecureRemoteObject implements PerformanceMonitorController, Runnable {

	/**
	 * Shared across the singleton. It holds the predefined counters plus the counters of
	 * configurations currently registered as started, keyed by display name.
	 */
	private static LinkedHashMap<String, String[]> availablePerformanceMonitorsInStartedState = new LinkedHashMap<String, String[]>();
	private static LinkedHashMap<String, String[]> preDefineCountersMapMonitors= new LinkedHashMap<String, String[]>();
	/**
	 * Configuration name maps to that configuration's counters. It is filled by
	 * configurationStarted and emptied by configurationStopped.
	 */
	private static HashMap<String, LinkedHashMap<String, String[]>> availableCountersMapConfig = new HashMap<String, LinkedHashMap<String, String[]>>();
	//The hash table htMPMonitorsTask contains the PerformanceMonitorTask objects fired for each instance
	private static Hashtable<String, PerformanceMonitorTask> htMPMonitorsTask = new Hashtable<String, PerformanceMonitorTask>();
	private static Logger myLogger;
	private MemoryPM memoryPM;
	private ThreadPM threadPM;
	private static PerformanceMonitorControllerImpl instance = null;
	
	private PerformanceMonitorControllerImpl() throws RemoteException {

		this.memoryPM = new MemoryPM();
		this.threadPM = new ThreadPM();
		
		myLogger = getLogger();
		initialize();

		// Exported on the server port only after initialize() has filled the counter maps, so
		// remote callers never see them empty.
		exportObject(this, PortHandler.getServerPort());
	}

	/**
	 * Synchronized so that concurrent first calls cannot construct and export two instances.
	 */
	public synchronized static PerformanceMonitorControllerImpl getInstance() throws RemoteException {
		if (instance == null) {
			instance = new PerformanceMonitorControllerImpl();
		}
		return instance;
	}
	
	private Logger getLogger() {
		return LoggerFactory.createLogger("business." + getName().replace('/', '.'));
	}
	
	public void run() {
		/* This is just to comply to the Runnable interface */
	}
	
	private String getName() {
		return getClass().getName();
	}

	//Initializing the Performance Monitor Controller object
	private void initialize() {

		myLogger.log(Level.INFO, "Initializing performance monitor controller...");

		setAvailibleSettings();

		myLogger.log(Level.INFO, "Performance monitor controller initialized...");

	}

	/**
	Sets the precise performance monitors which can be started
	Adds the pre-defined counters to the availablePerformanceMonitorsInStartedState map
	Here all the information required to instantiate this counters from Performance Monitor classes 
	is set properly
	 */
	private void setAvailibleSettings() {

		myLogger.log(Level.INFO, "Initializing pre-defined counters...");

		String classMemoryPM = "cmg.services.performancemonitor.MemoryPM";
		String classThreadPM = "cmg.services.performancemonitor.ThreadPM";


	        // The fifth element is the parameter passed to the method. Memory pool counters use it
	        // to name the pool.
	        String[] createdCounter = {"The amount of used physical memory.", "Memory", classMemoryPM, "getUsedPhysicalMemory", ""};
		availablePerformanceMonitorsInStartedState.put("Used Physical Mem MB", createdCounter);

	    String[] outstandingCounter = {"The used physical memory.",  "Memory", classMemoryPM, "getUsedPhysicalMemoryPercent", ""};
		availablePerformanceMonitorsInStartedState.put("Used Physical Mem %", outstandingCounter);

                String[] activeInstancesCounter = {"The amount of used heap memory.",  "Memory", classMemoryPM, "getHeapUsage", ""};
                availablePerformanceMonitorsInStartedState.put("Used Heap Mem MB", activeInstancesCounter);

	
		String[] usedHeapMemoryPercentCounter = {"The used heap memory.",  "Memory", classMemoryPM, "getHeapUsagePercent" , ""};        
		availablePerformanceMonitorsInStartedState.put("Used Heap Mem %", usedHeapMemoryPercentCounter);

                String[] edenPoolCounter = {"The amount of memory the Eden space uses. In the Eden space all new objects are stored.",  "Memory", classMemoryPM, "getHeapPoolUsage", "Eden Space"};
                availablePerformanceMonitorsInStartedState.put("Used Eden Space MB", edenPoolCounter);
                
		String[] survivorPoolCounter = {"The amount of memory the Survivor space uses. In the Survivor space all objects that are in use gets copied into from the Eden space.",  "Memory", classMemoryPM, "getHeapPoolUsage" , "Survivor Space"};        
		availablePerformanceMonitorsInStartedState.put("Used Survivor Space MB", survivorPoolCounter);
		
		String[] oldPoolCounter = {"The amount of memory the Tenured generation pool uses. In the Tenured generation pool all old and in use objects are stored.",  "Memory", classMemoryPM, "getHeapPoolUsage", "Tenured Gen"};
                availablePerformanceMonitorsInStartedState.put("Used Tenured Gen MB", oldPoolCounter);

		
		String[] nonHeapMemoryCounter = {"The amount of used non-heap memory.", "Memory", classMemoryPM, "getNonHeapUsage", ""};
		availablePerformanceMonitorsInStartedState.put("Used NonHeap Mem MB", nonHeapMemoryCounter);

		String[] usedNonHeapMemoryPercentCounter = {"The used non-heap memory.", "Memory", classMemoryPM, "getNonHeapUsagePercent", ""};
		availablePerformanceMonitorsInStartedState.put("Used NonHeap Mem %", usedNonHeapMemoryPercentCounter);

		String[] currentNumberThreadsCounter = {"The current number of active threads.", "Threads", classThreadPM, "getNrOfThreads", ""};
		availablePerformanceMonitorsInStartedState.put("Active Threads", currentNumberThreadsCounter);

		String[] cpuUsageCounter = {"The total CPU usage of the Virtual machine.", "Threads", classThreadPM, "getTotalCPUUsage", ""};
		availablePerformanceMonitorsInStartedState.put("Total CPU Usage %", cpuUsageCounter);

        String[] totalCpuUsageCounter2 = {"Total CPU usage of Online Mediation.", "Threads", classThreadPM, "getTotalCPUUsage2", ""};
        	availablePerformanceMonitorsInStartedState.put("Online CPU Usage %", totalCpuUsageCounter2);

		String[] nonConfigurationCPUUsageCounter = {"Non configuration threads CPU usage.",  "Threads", classThreadPM, "getNonConfigurationCPUUsage", ""};
		availablePerformanceMonitorsInStartedState.put("Non Conf Threads CPU Usage %", nonConfigurationCPUUsageCounter);
			
		// Takes a snapshot of the predefined counters before any configuration counters are merged
		// into the shared map.
		preDefineCountersMapMonitors.putAll(availablePerformanceMonitorsInStartedState);
                memoryPM.setInformation("", "getUsedPhysicalMemory", "");
                threadPM.setInformation("", "getTotalCPUUsage", "");
		myLogger.log(Level.INFO, "Initializing pre-defined counters...Done");

	}
	
	/**
    Enables the required performance monitor and
    puts the PerformanceMonitorTask object in the htMPMonitorsTask hash table for the proper server
     */
	public void enableMonitor(String serversid, String monitorName, String expression, long miliSeconds) throws RemoteException {		

		myLogger.log(Level.INFO, "Enabling counter : "+serversid+" "+monitorName+" "+expression+" "+miliSeconds);

		PerformanceMonitorTask monitorTask;
		PerformanceMonitor monitors=null;
			
		Class myMonitorClass=null;
		boolean isCustom = false;

		String methodName = null;
		String pram = null;
		String className = null;

		String counterExpression = expression;
 
		//check if any config is started on the server
		int index = 0;
		// Runs every config that is started on the local node through configurationStarted(), so
		// its counters exist before monitorName is looked up. configurationStarted() returns early
		// for configs it has already registered.
		for(String configName:((ConfigurableNodeImpl)Services.getLocalNode()).getConfigNames().keySet()){
			ConfigState configState = null;
			
			try{
				configState =Services.getConfigManager().getConfigState(configName);
			}catch (ServiceNotAvailableException e){}
			// If getConfigState throws ServiceNotAvailableException, configState is still null
			// when it is dereferenced here.
			if(configState.isStarted()){				
				configurationStarted(configName);			
			}
		}
		//update all available counters with configuration's counters
		for(String configName:availableCountersMapConfig.keySet()){
			// Merges the counters of every registered configuration into the shared map, so a
			// configuration counter name resolves like a predefined one.
			availablePerformanceMonitorsInStartedState.putAll(availableCountersMapConfig.get(configName));			
		}
		
		// check if monitor name is correct		
		if(!availablePerformanceMonitorsInStartedState.containsKey(monitorName) && expression.equalsIgnoreCase("")){
				myLogger.log(Level.SEVERE, "Failed to start data collection. Counter Expression can not be evaluated. PM instance id : "+ serversid + ", Counter Name : " + monitorName +", counter expression : "+ counterExpression);
				return;
		}
		else if(!availablePerformanceMonitorsInStartedState.containsKey(monitorName) && !expression.equalsIgnoreCase("")){
			isCustom = true;
		}

			
		//Gets the task object from the hashtable for the server
		monitorTask = htMPMonitorsTask.get(serversid);

		// There is one task per serversid. The first monitor enabled for a server creates the task
		// and schedules it with miliSeconds. Later calls reuse the task and ignore their own
		// miliSeconds.
		if(monitorTask == null) {
			monitorTask = new PerformanceMonitorTask(serversid,miliSeconds);
			Scheduler.add(monitorTask);
			
			//put the task object in the hashtable for the instance
			htMPMonitorsTask.put(serversid, monitorTask);
		}
		
		String[] myPerformanceMonitor = null;
			
		if(isCustom == false) {
			//fires the task
			myPerformanceMonitor = availablePerformanceMonitorsInStartedState.get(monitorName);
			// Descriptor layout is {description, group, class name, method name, parameter}. Index
			// 2 is loaded by reflection, so the class named there must have a public no-argument
			// constructor and implement PerformanceMonitor.
			className=myPerformanceMonitor[2];
			methodName=myPerformanceMonitor[3];
			pram=myPerformanceMonitor[4];
	
			try {
				myMonitorClass=Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new RemoteException("Class not found : "+e.getMessage());
			}
			
			try {
				monitors = (PerformanceMonitor)myMonitorClass.newInstance();
			} catch(Exception e) {
				throw new RemoteException("Class creation exception : "+e.getMessage());
			}
			monitors.setInformation(monitorName,methodName,pram, monitorTask);
		}
		else {
			// Custom counters always go through CustomCounterPM, which is given the method
			// "evaluateExpression" with the user expression as its parameter.
			className = "cmg.services.performancemonitor.CustomCounterPM";
			try {
	                       myMonitorClass=Class.forName(className);
	                } catch (ClassNotFoundException e) {
	                      throw new RemoteException("Class not found");
        	        }
			try {                 
                       	monitors = (PerformanceMonitor)myMonitorClass.newInstance();
                	} catch(Exception e) {                 
                       	throw new RemoteException("Class creation exception");
                	}                
			monitors.setInformation(monitorName,"evaluateExpression",counterExpression, monitorTask);	
		}
		
		// The monitor is added only after it was built without error. A failure above throws
		// before the task gets the monitor, but a newly created task stays scheduled in the table.
		monitorTask.addMonitor(monitors);
		myLogger.log(Level.INFO, "Enabling counter : "+serversid+" "+monitorName+" "+expression+" "+miliSeconds+" ...Done");
	}//enableMonitor	

	/**
	Disables a performance monitor
	Removes the monitor from the PerformanceMonitorTask object of the proper server
	In case the monitor is the last existing one in the task, the task is also removed from the hashtable htMPMonitorsTask
	*/
	public void disableMonitor(String serversid, String monitorName) throws RemoteException {

		myLogger.log(Level.INFO, "Disabling counter : "+serversid+" "+monitorName);
			
		PerformanceMonitorTask monitorTask;
				
		monitorTask = htMPMonitorsTask.get(serversid);

		//if the monitor for this server is not running then just return
		if(monitorTask==null)
		{
			return;
		}

		// Removing a name the task does not hold does nothing. The task is unscheduled and dropped
		// from the table only once its last monitor is removed.
		if(monitorTask.containsMonitor(monitorName)) {
		
			//remove the monitor from task monitor list
			int monitorsNo = monitorTask.removeMonitor(monitorName);
			
			//if there are no more running monitors, then turn off the task
			if(monitorsNo == 0)
			{
				Scheduler.remove(monitorTask);
				htMPMonitorsTask.remove(serversid); //task object is removed from the hashtable
				monitorTask = null; //kill task
			}
		}

		myLogger.log(Level.INFO, "Disabling counter : "+serversid+" "+monitorName+" ...Done");
	}

	/**
	Disable all the performance monitors on all the servers
	In fact, the removeAllMonitors() within the PerformanceMonitorTask is called
	And the task object is killed
	*/
	public synchronized void disableAllMonitors() throws RemoteException 
	{	
		myLogger.log(Level.INFO, "Disabling all counters for all the server instances...");
		
		PerformanceMonitorTask monitorTask = null;
		//iterate over a copy of the keys since entries are removed inside the loop
		for(String serversid: new ArrayList<String>(htMPMonitorsTask.keySet())) {
			monitorTask = htMPMonitorsTask.get(serversid);
			//removes all the monitors in the task
			monitorTask.removeAllMonitors();
			//remove the task from the Scheduler
			Scheduler.remove(monitorTask);
			//remove the task from the hashtable
			htMPMonitorsTask.remove(serversid);
			monitorTask = null; //kill task
		}

		myLogger.log(Level.INFO, "Disabling all counters for all the server instances...Done");
	}

	/**
	Returns the available monitors for the currently started configuration.
	*/
	public LinkedHashMap<String, String[]> getAvailableSettings() throws RemoteException 
	{	
		myLogger.log(Level.INFO, "Inside getAvailableSettings() method...");

		ConfigurableNode node = (ConfigurableNode)Services.getLocalNode();
		Configuration[] myConfigurations;
		try {
			myConfigurations = node.getConfigurations();
		} catch(RemoteException e) {
			myLogger.log(Level.SEVERE, "Failed to get available settings");
			// On failure the current shared map is still returned. It may hold counters of
			// configurations that have since stopped.
			return availablePerformanceMonitorsInStartedState;
		}
		for (Configuration  myConfiguration : myConfigurations) {
			try {
				// A configuration that is starting counts as started, so its counters are offered
				// before it is fully up. Every other state drops its counters from the shared map.
				if(myConfiguration.getState().isStarting() || myConfiguration.getState().isStarted()) {
					configurationStarted(myConfiguration.getDisplayName());
				}
				else
				{
					configurationStopped(myConfiguration.getDisplayName());
				}

			} catch (RemoteException e) {
				myLogger.log(Level.SEVERE, e.getMessage());
				return availablePerformanceMonitorsInStartedState;
			}

		}
		// Re-adds the counters of the configurations that are still registered, after the stopped
		// ones were removed from the shared map.
		for(String configId : availableCountersMapConfig.keySet()) {
			availablePerformanceMonitorsInStartedState.putAll(availableCountersMapConfig.get(configId));
		}

		myLogger.log(Level.INFO, "Inside getAvailableSettings() method...Done");

		return availablePerformanceMonitorsInStartedState;
	}

	/**
	Returns all predefined Performance Monitors
	*/
	public LinkedHashMap<String, String[]> getPredefinedPerformanceMonitors() throws RemoteException {
	
		// Returns the live static map, not a copy. It is filled only once, during initialization.
		return preDefineCountersMapMonitors;

	}

	/**
	   Return all the static information about server
	*/
	public LinkedHashMap<String, LinkedHashMap<String, String>> getServerInformation() throws RemoteException {
		myLogger.log(Level.INFO, "Inside getServerInformation() method...fetching latest server information...");
	
		LinkedHashMap serverInformationMap = new LinkedHashMap();
		LinkedHashMap generalInformationMap = new LinkedHashMap();
		LinkedHashMap threadInformationMap = new LinkedHashMap();
		LinkedHashMap jvmMemInformationMap = new LinkedHashMap();
		LinkedHashMap garbageCollectionInformationMap = new LinkedHashMap();
		LinkedHashMap javaInformationMap = new LinkedHashMap();

		//Management beans used below
		OperatingSystemMXBean operatingSystemMXBean = (OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
		RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
		ClassLoadingMXBean classLoadingMXBean = ManagementFactory.getClassLoadingMXBean();
		List<GarbageCollectorMXBean> garbageCollectorMXBeanList = ManagementFactory.getGarbageCollectorMXBeans();
		NumberFormat myNumberFormat = NumberFormat.getInstance();

		//Nicer format for cpu information
		if(myNumberFormat instanceof DecimalFormat) { ((DecimalFormat)myNumberFormat).applyPattern("#.##"); }

		/* -------------- Refresh Critical Information -------------- */
		//Sample the memory and thread counters before their statistics are read
		memoryPM.getUsedPhysicalMemory();
		memoryPM.getHeapUsage();
		memoryPM.getNonHeapUsage();
                threadPM.getTotalCPUUsage();
                threadPM.getNrOfThreads();
		/* --------------------------------------------------------- */              

		/* -------------- Operating System Information -------------- */

		//Some security issue may cause the getName, getVersion, getArch to throw  SecurityException if the security policy is not set up correctly. Only show "unknown" for such values		
		try
		{
			generalInformationMap.put("Operating System", operatingSystemMXBean.getName() );
		}
		catch (java.lang.SecurityException e)
		{
			generalInformationMap.put("Operating System", "Unknown (Security Exception)");
		}

		try
		{
			generalInformationMap.put("OS Version",operatingSystemMXBean.getVersion());
		}
		catch (java.lang.SecurityException e)
		{
			generalInformationMap.put("OS Version", "Unknown (Security Exception)");
		}

		try
		{
			generalInformationMap.put("Server Architecture", operatingSystemMXBean.getArch());
		}
		catch (java.lang.SecurityException e)
		{
			generalInformationMap.put("Server Architecture", "Unknown (Security Exception)");
		}
		generalInformationMap.put("Available Processors",Integer.toString(operatingSystemMXBean.getAvailableProcessors()));  

		// The MXBean reports bytes. Integer division by 1048576 truncates to whole MB.
		generalInformationMap.put("Total Physical Memory", Long.toString( operatingSystemMXBean.getTotalPhysicalMemorySize() / (1024 * 1024) )  + "MB");   //Here to make it readable for humans it is also divided by 1024 * 1024

		generalInformationMap.put("Free Physical Memory", Long.toString( operatingSystemMXBean.getFreePhysicalMemorySize() / (1024 * 1024) ) + "MB");

		//The formating of these two entries are as follows: Print the value if it is greater then 0. If it is 0 (undefined) a message is written for the user instead.
		generalInformationMap.put("Peak Physical Memory Usage", MemoryPM.getPeakPhysicalMemoryUsage() > 0 ? Long.toString(MemoryPM.getPeakPhysicalMemoryUsage())  + "MB" : "Unknown (No data available)");				
		generalInformationMap.put("Average Physical Memory Usage", MemoryPM.getAveragePhysicalMemoryUsage() > 0 ? Long.toString(MemoryPM.getAveragePhysicalMemoryUsage()) + "MB" : "Unknown (No data available)");

		generalInformationMap.put("Total Swap Space", Long.toString( operatingSystemMXBean.getTotalSwapSpaceSize() / (1024 * 1024 ) ) + "MB");   //Here to make it readable for humans it is also divided by 1024 * 1024
		generalInformationMap.put("Classes Loaded",Integer.toString(classLoadingMXBean.getLoadedClassCount()));
		generalInformationMap.put("Average P.M. Execution Time", Long.toString(getAverageExecutionTime()));
		/* --------------------------------------------------------- */

		serverInformationMap.put("General Information", generalInformationMap);


		/* -------------------- Thread Information -------------------- */	
		//The formating of these entries are as follows: Print the value if it is defined. If it is undefined a message is written for the user instead.
		threadInformationMap.put("Peak Total CPU Usage", ThreadPM.getPeakCPUUsage() >= 0 ? myNumberFormat.format(ThreadPM.getPeakCPUUsage()) + "%" : "Unknown (No data available)" );
		threadInformationMap.put("Average Total CPU Usage", ThreadPM.getAverageCPUUsage() >= 0 ? myNumberFormat.format(ThreadPM.getAverageCPUUsage()) + "%" : "Unknown (No data available)");
		threadInformationMap.put("Peak No. Active Threads", ThreadPM.getPeakNrOfThreads() > 0 ? myNumberFormat.format(ThreadPM.getPeakNrOfThreads()) : "Unknown (No data available)" );
		threadInformationMap.put("Average No. Active threads", ThreadPM.getAverageNrOfThreads() > 0 ? myNumberFormat.format(ThreadPM.getAverageNrOfThreads()) : "Unknown (No data available)" );

		HashMap averageConfigCPUMap = ThreadPM.getAverageConfigCPUUSage();
		// Average values are looked up by the keys of the peak map, so a configuration with a peak
		// entry is expected to also have an average entry.
		for(Map.Entry configPeakMap : (Set<Map.Entry>) (Set) ThreadPM.getPeakConfigCPUUSage().entrySet()) {
			threadInformationMap.put("Peak CPU Usage: " + configPeakMap.getKey() , myNumberFormat.format(configPeakMap.getValue()) );
			threadInformationMap.put("Average CPU Usage: " + configPeakMap.getKey() , myNumberFormat.format(averageConfigCPUMap.get(configPeakMap.getKey ())) );
		}
		/* ------------------------------------------------------------ */

		serverInformationMap.put("Thread Information", threadInformationMap);


		/* -------------------- Memory Information -------------------- */
		jvmMemInformationMap.put("Available Memory to the JVM", Long.toString(ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getMax() / (1024 * 1024)) + "MB");
		// Heap and non-heap used bytes are added before the single division, so rounding down
		// happens only once.
		long usedJvmMemory = (ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed() + ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed()) / (1024 * 1024);
		jvmMemInformationMap.put("Used Memory by the JVM", Long.toString(usedJvmMemory) + "MB");


		jvmMemInformationMap.put("Current Heap Memory Usage", (ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed() / (1024 * 1024)) + "MB");
		jvmMemInformationMap.put("Current Heap Memory Commit", (ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getCommitted() / (1024 * 1024)) + "MB");
		jvmMemInformationMap.put("Peak Heap Memory Usage", MemoryPM.getPeakHeapUsage() > 0 ? Long.toString(MemoryPM.getPeakHeapUsage()) + "MB" :  "Unknown (No data available)");                
		jvmMemInformationMap.put("Average Heap Memory Usage", MemoryPM.getAverageHeapUsage() > 0 ? Long.toString(MemoryPM.getAverageHeapUsage()) + "MB" : "Unknown (No data available)");

		jvmMemInformationMap.put("Current Non-Heap Memory Usage", (ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed() / (1024 * 1024)) + "MB");
		jvmMemInformationMap.put("Current Non-Heap Memory Commit", (ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getCommitted() / (1024 * 1024)) + "MB");
		jvmMemInformationMap.put("Peak Non-Heap Memory Usage", MemoryPM.getPeakNonHeapUsage() > 0 ? Long.toString(MemoryPM.getPeakNonHeapUsage()) + "MB" : "Unknown (No data available)");
		jvmMemInformationMap.put("Average Non-Heap Memory Usage", MemoryPM.getAveregeNonHeapUsage() > 0 ? Long.toString(MemoryPM.getAveregeNonHeapUsage()) + "MB" : "Unknown (No data available)");
		/* ------------------------------------------------------------ */

		serverInformationMap.put("JVM Memory Information", jvmMemInformationMap );

                /* -------------------- Garbage Collection Information -------------------- */
                for (GarbageCollectorMXBean garbageBean : garbageCollectorMXBeanList)
                {
                       
                        //Get the collection count for a given garbage collector
                        garbageCollectionInformationMap.put("Collection Count for: " + garbageBean.getName(), Long.toString(garbageBean.getCollectionCount()));

                        //Calculate the total time collecting for this garbage collector in milli seconds
                        long collectionTime = garbageBean.getCollectionTime();                


                        // Splits the collection time into hours, minutes, seconds and
                        // milliseconds. Days are dropped, so 90000000 ms (25 hours) shows as "1h
                        // 0m 0s 0ms".
                        long hours = (collectionTime % (24*60*60*1000))  /    (60*60*1000);

                        long minutes = (collectionTime % (60*60*1000)) / (60*1000);

                        long seconds = (collectionTime % (60*1000)/1000);

                        long ms = (collectionTime % (1000));




                        garbageCollectionInformationMap.put("Collection Time by: " + garbageBean.getName(), hours + "h " + minutes + "m " + seconds + "s " + ms +"ms");


                        //Get the average number of collections per hour
                        double averageCollectionCount = (double)garbageBean.getCollectionCount() / ((double)runtimeMXBean.getUptime() / 3600000);                                                

                        //Get the average collection time in readable for humans
                        ((DecimalFormat)myNumberFormat).applyPattern("#.###");

						//Only devide if possible and if not - show 0.0s
						if(garbageBean.getCollectionCount() != 0)
							garbageCollectionInformationMap.put("Average Collection Time for: " + garbageBean.getName(), myNumberFormat.format((double)garbageBean.getCollectionTime() / (double)garbageBean.getCollectionCount() / 1000) + "s");						
						else
							garbageCollectionInformationMap.put("Average Collection Time for: " + garbageBean.getName(), "0.0s");						
                           					
                        // If the JVM has been up for less than an hour, the raw collection count
                        // is shown. Dividing by a fraction of an hour would inflate the per-hour
                        // rate.
                        if( (runtimeMXBean.getUptime() / (60*60*1000)) < 1) 
                                garbageCollectionInformationMap.put("Average No. of Collections(per hour) for: " + garbageBean.getName(), Long.toString(garbageBean.getCollectionCount()) );
                        else
                                garbageCollectionInformationMap.put("Average No. of Collections(per hour) for: " + garbageBean.getName(), myNumberFormat.format(averageCollectionCount) );
                }
                /* ------------------------------------------------------------------------ */
                
                
		serverInformationMap.put("Garbage Collection Information", garbageCollectionInformationMap);

		/*------------------------Java Information------------------*/ 					
		//Java was started:
		javaInformationMap.put("JVM Started", new Date(runtimeMXBean.getStartTime()).toString() );

		//JVM Uptime in readble format
		long uptime = runtimeMXBean.getUptime();

		// Uptime in ms is split into whole days, then hours within the day. For example, 90061000
		// ms gives 1d 1h 1min.
		long days = uptime /  (24*60*60*1000);
		long hours = (uptime % (24*60*60*1000)) / (60*60*1000);
		// Takes minutes from the remainder inside the current hour. For example, 3723000 ms gives
		// 0d 1h 2min, and the seconds are dropped.
		long minutes = (uptime % (24*60*60*1000)) % (60*60*1000) / (60*1000);
		javaInformationMap.put("JVM Uptime", days + "d " + hours + "h " + minutes + "min");

		//Some security issue may cause the getName, getVmVendor, getVmVersion etc. to throw SecurityException if the security policy is not set up correctly. Only show "unknown" for such values
		try
		{
			javaInformationMap.put("JVM Impl. Name",runtimeMXBean.getName() );
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("JVM Impl. Name", "Unknown (Security Exception)");
		}        
		try
		{
			javaInformationMap.put("JVM Impl. Vendor", runtimeMXBean.getVmVendor());
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("JVM Impl. Vendor", "Unknown (Security Exception)");
		}
		try
		{
			javaInformationMap.put("JVM Impl. Version", runtimeMXBean.getVmVersion());
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("JVM Impl. Version", "Unknown (Security Exception)");
		}
		try
		{
			javaInformationMap.put("JRE Spec. Name", runtimeMXBean.getSpecName());
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("JRE Spec. Name", "Unknown (Security Exception)");
		}
		try
		{
			javaInformationMap.put("JRE Spec. Vendor", runtimeMXBean.getSpecVendor());
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("JRE Spec. Vendor", "Unknown (Security Exception)");
		}
		try
		{
			javaInformationMap.put("JRE Spec. Version", runtimeMXBean.getSpecVersion());
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("JRE Spec. Version", "Unknown (Security Exception)");
		}
		try
		{
			javaInformationMap.put("Class Path", runtimeMXBean.getClassPath());
		}
		catch(java.lang.SecurityException e)
		{
			javaInformationMap.put("Class Path", "Unknown (Security Exception)");
		}
		try
		{
			javaInformationMap.put("Lib Path", runtimeMXBean.getLibraryPath());
		}
		catch(java.lang.SecurityException e)
		{
    		    javaInformationMap.put("Lib Path", "Unknown (Security Exception)");
		}
            try
            {
    			int argumentCount = 0;
                // Arguments are numbered from 1 so each gets its own key. If a SecurityException
                // is thrown partway through, the arguments already added stay in the map.
                for(String arguments : runtimeMXBean.getInputArguments())
                {
                    ++argumentCount;
                    javaInformationMap.put("JVM Input Argument (" + argumentCount + ")", arguments);
                }
            }
            catch(java.lang.SecurityException e)
            {
    		    javaInformationMap.put("JVM Input Argument", "Unknown (Security Exception)");
            }

		/*------------------------------------------------------------*/					
		serverInformationMap.put("Java Information", javaInformationMap );

		myLogger.log(Level.INFO, "Inside getServerInformation() method...Done");

		return serverInformationMap;
	}//getServerInformation	
	
	/**
	   Returns the average execution time of the running monitor tasks
	*/
	private long getAverageExecutionTime() {
		long aveExecTime = 0;
		PerformanceMonitorTask monitorTask;
		Set portsSet = htMPMonitorsTask.keySet();
		
	
		// With no tasks the result is 0, which also avoids dividing by zero below.
		if(portsSet == null || portsSet.size() == 0) {
			return aveExecTime;
		}
		Iterator it = portsSet.iterator();
		while (it.hasNext()) {
			String port = it.next().toString();
			monitorTask = htMPMonitorsTask.get(port);
			aveExecTime += monitorTask.getExecTime(); 
		}
		// Integer mean over all tasks. For example, tasks with 10 ms and 15 ms give 12.
		aveExecTime = aveExecTime/portsSet.size();
		return aveExecTime;
	}	

	/**
	   Returns the update frequency of the task running for the given server
	*/		            
	public long getUpdateFrequency(String serverId) throws RemoteException{
		PerformanceMonitorTask monitorTask;
		monitorTask = htMPMonitorsTask.get(serverId);
		// Has no null check, unlike setUpdateFrequency. A serverId with no running task throws
		// NullPointerException.
		return monitorTask.getUpdateFrequency();
	}

	/**
	Sets the updateFreq field of the PerformanceMonitorTask object for the server
	@param serverId
	@param updateFreq Update Frequency in milisecond
	*/	
	public void setUpdateFrequency(String serverId, long updateFreq) throws RemoteException{
		PerformanceMonitorTask monitorTask;
		
		monitorTask = htMPMonitorsTask.get(serverId);

		// There is nothing to update until enableMonitor has created the task for this server.
		if(monitorTask == null) {
			myLogger.log(Level.SEVERE, "Could not update frequency for : "+serverId+". No counter is running against it.");
			return;
		}
		
		monitorTask.setUpdateFrequency(updateFreq);

		myLogger.log(Level.INFO, "Update frequence updated for : "+serverId+"="+updateFreq);
	}		

	/**
	Whenever a configuration gets started 
	its counters (CPU usage, activity counters and standard counters) are collected
	and stored in availableCountersMapConfig under the configuration name.
	Method is called in getAvailableSettings() and enableMonitor()
	*/

	public void configurationStarted(String configurationName) throws RemoteException {
		try {
			
			// A configuration is registered only once. Its counters are rebuilt only after
			// configurationStopped removes it.
			if(availableCountersMapConfig.containsKey(configurationName)) {
				return;
			}
	
			LinkedHashMap<String, String[]> countersMap = new LinkedHashMap<String, String[]>();
			
			addConfigThreadMonitor(configurationName,configurationName,countersMap);
			addConfigCounterMonitors(configurationName,configurationName,countersMap);
	
			availableCountersMapConfig.put(configurationName,countersMap);
	
			myLogger.log(Level.INFO, "Configuration started for : "+configurationName);
		}
		catch (Exception ex) {
			myLogger.log(Level.SEVERE,"Exception. Couldn't start configuration + " + configurationName, ex);
		}
	}
	
	/**
	Whenever a configuration gets stopped 
	its correspondent counters and this configuration are removed
	This will make sure that
	(1) when dumping the list of configurations those which is started has the correct counters associated
	(2) if the same configuration is unloaded and loaded then proper counters will be created
	(3)the user won't see counters of configurations which are stopped		
	Method called in getAvailableSettings() method
	@param configurationName display name of the started configuration
	@return the names of the removed counters, or null if nothing was removed
	*/
	public ArrayList<String> configurationStopped(String configurationName) throws RemoteException {
		ArrayList<String> counterRemoveList = null;
		
		try {
			// Returns null, not an empty list, when the configuration was never registered or when
			// removal fails.
			if(!availableCountersMapConfig.containsKey(configurationName)) {
				return counterRemoveList;
			}
			counterRemoveList = new ArrayList<String>();
			for(String counterName : availableCountersMapConfig.get(configurationName).keySet()) {
				counterRemoveList.add(counterName);
				// Removes the counter by name from the shared map. A predefined counter with the
				// same name would be removed as well.
				availablePerformanceMonitorsInStartedState.remove(counterName);
			}
			availableCountersMapConfig.remove(configurationName);		
			myLogger.log(Level.INFO, "Configuration stopped for : "+configurationName);
		}catch (Exception ex) {
			myLogger.log(Level.SEVERE,"Exception. Couldn't unload configuration + " + configurationName, ex);
			counterRemoveList = null;
		} 
		return counterRemoveList;
	}
	
	/**
	This methods adds ThreadPM counting "CPU Usage"
	@param configurationName display name for the configuration
	@param prefix prefix of the counter name
	*/
	private void addConfigThreadMonitor(String configurationName, String prefix, LinkedHashMap<String, String[]> countersMap) {
		// enableMonitor passes the class field to Class.forName, so it holds the qualified name.
		String classNamePM = "cmg.services.performancemonitor.ThreadPM";
		String methodNameCPU = "getConfigurationCPUUsage";						
		String[] configCPUCounter = {"The CPU usage for the configuration named: "+configurationName,"Threads", classNamePM,methodNameCPU,configurationName};
				
		// The counter key is the prefix followed by " CPU Usage %", so it matches the pattern of
		// the other CPU counter names.
		countersMap.put(prefix+" CPU Usage %", configCPUCounter);
		
	}	
	
	/**
	Adds the counters defined by the activities of the configuration
	and the standard transaction and session counters
	@param configurationName display name for the configuration
	@param configurationId name with which the configuration is started on the node
	*/
	private void addConfigCounterMonitors(String configurationName, String configurationId , LinkedHashMap<String, String[]> countersMap) {

		myLogger.log(Level.INFO, "Adding configuration counter for configuration : "+configurationId);

		Node localNode = Services.getLocalNode();
		Activity[] activities = null;

		activities = ((ConfigurableNodeImpl)localNode).getActivities(configurationId);

		ArrayList<String> monitorNames = new ArrayList<String>();
		ArrayList<String> monitorStatNames = new ArrayList<String>();

		for (Activity activity : activities) {
			try {
				// Activities that throw UnsupportedOperationException simply contribute no
				// counters. Later puts with the same name overwrite earlier ones.
				countersMap.putAll(activity.getCounterDefinitionForPM());
			}
			catch (UnsupportedOperationException ex) {
				// do nothing
			}
		}

		// custom counters (no monitor activity)
		String prefixName = configurationName + " counters";
		String classNameCounterPM = "cmg.services.performancemonitor.CounterPM";

		//now create our standard counters
		// define transactions counter
		String[] created=  {"The number of created transactions.", prefixName, classNameCounterPM, "countCreated", getConfigCounterName(configurationName, "transactions")  }; 
		countersMap.put("Transactions: Diff, Created "+configurationName, created);
		String[] outstanding= {"The number of transactions in queue.", prefixName, classNameCounterPM, "countQueue", getConfigCounterName(configurationName, "transactions")  };
		countersMap.put("Transactions: Diff, Outstanding for "+configurationName, outstanding);
		String[] activeTransactions = {"The number of active transactions.", prefixName, classNameCounterPM, "countActive", getConfigCounterName(configurationName, "transactions")  };
		countersMap.put("Active transactions for "+configurationName, activeTransactions);
		String[] activeSessions = {"The number of active sessions.", prefixName, classNameCounterPM, "countActive", getConfigCounterName(configurationName, "sessions") };
		countersMap.put("Active sessions for "+configurationName, activeSessions);

		myLogger.log(Level.INFO, "Adding configuration counter for configuration : "+configurationId + "...Done");
	}

	/**
	Verifies if by calling enableMonitor() to a counter, there are indeed monitors running in the corresponding PerformanceMonitorTask object
	@return true if there are monitors running on this instance
	*/		
	public boolean isRunningMonitors(String serverId) throws RemoteException
	{
		PerformanceMonitorTask monitorTask = null;
		
		monitorTask =htMPMonitorsTask.get(serverId);
		
		// Returns true only when a task exists and still holds at least one monitor.
		if(monitorTask!=null && monitorTask.getNrOfActiveMonitors()!=0) 
				return true;

		return false;
	}
	
	/**
	 * Generates the counter name
	 * @param configName
	 * @param activityName
	 * @return the generated counter name
	 */
	private String getConfigCounterName(String configName, String activityName) {
		return configName + "." + activityName;
	}

}

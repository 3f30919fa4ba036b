package cmg.services.performancemonitor;

import cmg.services.ConfigurableNode;
import cmg.services.Services;
import cmg.services.config.Configuration;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Monitor that reads JVM thread and process CPU usage through the management beans. The method to
 * call is chosen by name in setInformation.
 */
public class ThreadPM extends PerformanceMonitor {

	private ThreadMXBean threadMXBean;
	private RuntimeMXBean runtimeMXBean;
	private long numProcessors;

	/**
	 * Baseline from the previous call. It is shared by all the usage methods, so mixing methods on
	 * one instance corrupts the deltas.
	 */
	private long previousCPUTime = 0;
	private long previousUpTime = 0;

	/**
	 * Static statistics are shared across all instances in the JVM and are not synchronized.
	 */
	private static double peakCPUUsage =-1;
	private static double averageCPUUsage = 0;
	private static long nrOfCPUUsageReads = 0;
	private static HashMap<String,Double> peakConfigCPUUSage = new HashMap<String,Double>();
	private static HashMap<String,Double> averageConfigCPUUSage = new HashMap<String,Double>();
	private static HashMap<String,Integer> nrOfConfigThreadReads = new HashMap<String,Integer>();

	private static long peakNrOfThreads = 0;
	private static long averageNrOfThreads = 0;
	private static long nrOfThreadReads = 0;

	/**
	 * Computes the CPU usage of the first thread whose name contains the given text
	 */
	public double getThreadCPUUsage(String threadName) {
		long currentTime;
		double cpuTimePercentPerProc = 0;

		// Error code 1 means thread CPU time is unavailable.
		if (errorCode == 1) {
			return 0;
		}

		long cpuTime = 0;
		currentTime = runtimeMXBean.getUptime();
		ThreadInfo [] threadInfos = threadMXBean.getThreadInfo(threadMXBean.getAllThreadIds());

		for (ThreadInfo info : threadInfos) {
			if (info != null && info.getThreadName().contains( threadName )) {
				cpuTime = threadMXBean.getThreadCpuTime(info.getThreadId());
				break;
			}
		}

		//Calculates the CPU usage as percentage of the available processing power
		cpuTimePercentPerProc = Math.min(99F, (cpuTime-previousCPUTime) /((currentTime-previousUpTime)*10000F*numProcessors));
		cpuTimePercentPerProc = Math.max(cpuTimePercentPerProc, 0.0);

		// The first call has no baseline, so it reports 0.
		if(previousUpTime == 0){
			cpuTimePercentPerProc = 0;
		}

		previousCPUTime = cpuTime;
		previousUpTime = currentTime;
		return cpuTimePercentPerProc;
	}

	/**
	 * Computes the CPU usage attributed by all the threads within the current configuration
	 * @param configurationName
	 */
	public double getConfigurationCPUUsage(String configurationName) {
		long currentTime;
		double cpuTimePercentPerProc = 0;

		if (errorCode == 1) {
			return 0;
		}

		long cpuTime = 0;
		currentTime = runtimeMXBean.getUptime();
		ThreadInfo [] threadInfos = threadMXBean.getThreadInfo(threadMXBean.getAllThreadIds());

		for (ThreadInfo info : threadInfos) {
			if (info != null && info.getThreadName().contains( configurationName )) {
				cpuTime += threadMXBean.getThreadCpuTime(info.getThreadId());
			}
		}

		//Calculates the CPU usage as percentage of the available processing power
		cpuTimePercentPerProc = Math.min(99F, (cpuTime-previousCPUTime) /((currentTime-previousUpTime)*10000F*numProcessors));
		cpuTimePercentPerProc = Math.max(cpuTimePercentPerProc, 0.0);

		if(previousUpTime == 0){
			cpuTimePercentPerProc = 0;
		}
		previousCPUTime = cpuTime;
		previousUpTime = currentTime;


		//Compute peak usage statistics
		if(!peakConfigCPUUSage.containsKey(configurationName)){
			peakConfigCPUUSage.put(configurationName, 0.0);
			averageConfigCPUUSage.put(configurationName, 0.0);
			nrOfConfigThreadReads.put(configurationName, 0);
		}

		//Update peak thread values
		if(peakConfigCPUUSage.get(configurationName) < cpuTimePercentPerProc){
			peakConfigCPUUSage.put(configurationName, cpuTimePercentPerProc);
		}

		averageConfigCPUUSage.put(configurationName, averageConfigCPUUSage.get(configurationName)+cpuTimePercentPerProc);
		nrOfConfigThreadReads.put(configurationName, nrOfConfigThreadReads.get(configurationName)+1);
		return cpuTimePercentPerProc;
	}

	/**
	 * Computes the CPU usage attributed by the threads outside a configuration
	 */
	public double getNonConfigurationCPUUsage() {
		long currentTime;
		double cpuTimePercentPerProc = 0;

		if (errorCode == 1) {
			return 0;
		}

		//Retrieve the list of configurations
		ArrayList<String> configurations = new ArrayList<String>();
		ConfigurableNode currentNode = (ConfigurableNode) Services.getLocalNode();
		try {
			for(Configuration config:currentNode.getConfigurations())
				configurations.add(config.getDisplayName());
		} catch (RemoteException e) {
			// Error code 3 is also used for reflection and invocation failures.
			this.errorCode = 3;
			return 0;
		}

		long cpuTime = 0;
		currentTime = runtimeMXBean.getUptime();
		ThreadInfo [] threadInfos = threadMXBean.getThreadInfo(threadMXBean.getAllThreadIds());

		boolean insideConfig = false;
		for (ThreadInfo info : threadInfos) {

			if (info != null){
				insideConfig = false;
				for(String s:configurations){
					if( info.getThreadName().contains( s ) ){
						insideConfig = true;
						break;
					}
				}
				if (!insideConfig)
					cpuTime += threadMXBean.getThreadCpuTime(info.getThreadId());
			}
		}

		// getThreadCpuTime returns -1 for threads where the time is unavailable, so a negative sum
		// is reported as -1.
		if(cpuTime < 0)
			return -1.0;

		//Calculates the CPU usage as percentage of the available processing power
		cpuTimePercentPerProc = Math.min(99F, (cpuTime-previousCPUTime) /((currentTime-previousUpTime)*10000F*numProcessors));
		cpuTimePercentPerProc = Math.max(cpuTimePercentPerProc, 0.0);

		if(previousUpTime == 0){
			cpuTimePercentPerProc = 0;
		}
		previousCPUTime = cpuTime;
		previousUpTime = currentTime;
		return cpuTimePercentPerProc;
	}

	/**
	 * Computes the process CPU usage since the previous call and updates the peak and average statistics
	 */
	public double getTotalCPUUsage() {
		long currentTime;
		double cpuTimePercentPerProc = 0;

		if (errorCode == 1) {
			return 0;
		}

		OperatingSystemMXBean stdBean = (com.sun.management.OperatingSystemMXBean)java.lang.management.ManagementFactory.getOperatingSystemMXBean();
		long cpuTime =  stdBean.getProcessCpuTime();
		
		currentTime = runtimeMXBean.getUptime();

		//Calculates the CPU usage as percentage of the available processing power
		cpuTimePercentPerProc = Math.min(99F, (cpuTime-previousCPUTime) /((currentTime-previousUpTime)*10000F*numProcessors));

		if(previousUpTime == 0){
			cpuTimePercentPerProc = 0;
		}
		previousCPUTime = cpuTime;
		previousUpTime = currentTime;


		//Compute peak usage statistics
		if (peakCPUUsage < cpuTimePercentPerProc)
			peakCPUUsage = cpuTimePercentPerProc;

		averageCPUUsage = averageCPUUsage + cpuTimePercentPerProc;
		nrOfCPUUsageReads++;
		return cpuTimePercentPerProc;
	}

	public double getTotalCPUUsage2() {
		long currentTime;
		double cpuTimePercentPerProc = 0;

		if (errorCode == 1) {
			return 0;
		}

		long cpuTime = 0;
		currentTime = runtimeMXBean.getUptime();
		ThreadInfo [] threadInfos = threadMXBean.getThreadInfo(threadMXBean.getAllThreadIds());

		//Compute time from all threads running in the JVM
		for (ThreadInfo info : threadInfos) {

			if (info != null){
				cpuTime += threadMXBean.getThreadCpuTime(info.getThreadId());
			}
		}

		//Calculates the CPU usage as percentage of the available processing power
		cpuTimePercentPerProc = Math.min(99F, (cpuTime-previousCPUTime) /((currentTime-previousUpTime)*10000F*numProcessors));
		cpuTimePercentPerProc = Math.max(cpuTimePercentPerProc, 0.0);

		if(previousUpTime == 0){
			cpuTimePercentPerProc = 0;
		}
		previousCPUTime = cpuTime;
		previousUpTime = currentTime;
		return cpuTimePercentPerProc;
	}

	/**
	 * Returns the number of threads running in the current server at method call
	 */
	public double getNrOfThreads() {
		if (peakNrOfThreads < threadMXBean.getPeakThreadCount())
			peakNrOfThreads = threadMXBean.getPeakThreadCount();

		averageNrOfThreads = averageNrOfThreads + threadMXBean.getThreadCount();
		nrOfThreadReads++;
		return threadMXBean.getThreadCount();
	}

	/**
	 * Return data
	 *
	 */
	@Override
	public double getData() {
		double value = 0;
		try {
			// An empty argument selects the no-argument method overload.
			if(argument.compareTo("") == 0)
				value = Double.parseDouble(method.invoke(this).toString());
			else
				value = Double.parseDouble(method.invoke(this,argument).toString());
		} catch(Exception ex) {
			errorCode = 3;
		}

		return value;
	}


	/**
	 * Set custom information
	 *
	 */
	@Override
	public void setInformation(String name, String methodName, String argument) {
		this.name = name;
		this.argument = argument;
		errorCode = 0;

		// The beans are fetched here, so the usage methods need setInformation to be called first.
		threadMXBean = ManagementFactory.getThreadMXBean();
		runtimeMXBean = ManagementFactory.getRuntimeMXBean();
		numProcessors = ManagementFactory.getOperatingSystemMXBean().getAvailableProcessors();

		if (!threadMXBean.isThreadCpuTimeSupported()) {
			errorCode = 1;
		} else if (!threadMXBean.isThreadCpuTimeEnabled()){
			try {
				// Enabling CPU time can fail at run time, and that is treated the same as it being
				// unsupported.
				threadMXBean.setThreadCpuTimeEnabled(true);
			} catch(Exception e) {
				errorCode = 1;
			}
		}

		//Fetch method
		try {
			if(argument.compareTo("") == 0)
				method = getClass().getMethod(methodName, new Class[] { });
			else
				method = getClass().getMethod(methodName, new Class[] { String.class });
		} catch (NoSuchMethodException ex) {
			/* No such function, so set error code */
			errorCode = 3;
		} catch(Exception ex) {
			errorCode = 3;
		}
	}


	/**
	 * Static method. Return the peak CPU usage of the server
	 */
	public static double getPeakCPUUsage(){
		return peakCPUUsage;
	}

	/**
	 * Static method. Return the average CPU usage of the server
	 */
	public static double getAverageCPUUsage() {
		if(nrOfCPUUsageReads == 0) {
			return -1;
		} else {
			return (averageCPUUsage / nrOfCPUUsageReads);
		}
	}

	/**
	 * Static method. Return the peak CPU usage attributed by each configuration
	 */
	public static HashMap<String,Double> getPeakConfigCPUUSage(){
		return peakConfigCPUUSage;
	}

	/**
	 * Static method. Return the average CPU usage attributed by each configuration
	 */
	public static HashMap<String,Double> getAverageConfigCPUUSage() {
		// The averages go into a new map, so the stored sums keep adding up.
		HashMap<String,Double> averages = new HashMap<String,Double>();
		for(String key: averageConfigCPUUSage.keySet()){
			if(nrOfConfigThreadReads.get(key) == 0) {
				// -0.1 marks a configuration that has not been read yet.
				averages.put(key, -0.1);
			} else {
				averages.put(key, (averageConfigCPUUSage.get(key) / nrOfConfigThreadReads.get(key)));
			}
		}

		return averages;
	}

	/**
	 * Static method. Return the average number of threads in the current server
	 **/
	public static long getAverageNrOfThreads() {
		if(nrOfThreadReads == 0) {
			return 0;
		} else {
			return (averageNrOfThreads / nrOfThreadReads);
		}
	}

	/**
	 * Static method. Return the peak number of threads in the current server
	 */
	public static long getPeakNrOfThreads() {
		return peakNrOfThreads;
	}


	/**
	 * Static method. Remove statistics saved for the selected configuration.
	 * @param configName
	 */
	public static void removeConfigStatistics(String configName){
		if(averageConfigCPUUSage.containsKey(configName)){
			averageConfigCPUUSage.remove(configName);
			nrOfConfigThreadReads.remove(configName);
		}

		if(peakConfigCPUUSage.containsKey(configName)){
			peakConfigCPUUSage.remove(configName);
		}
	}
}

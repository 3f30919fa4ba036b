/*
 * Periodically samples a list of performance monitors for one server instance and publishes each
 * reading as an event through Services, followed by one server-information event per pass.
 * Monitors are added and removed by name, and the latest value of each is kept as text in a name
 * table. Each execute call records its own duration for the average and plans the next run one
 * interval after it finished. The update frequency is given in seconds and stored in milliseconds.
 */
package cmg.services.performancemonitor;

import cmg.logging.LoggerFactory;
import cmg.services.SchedulableTask;
import cmg.services.Services;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PerformanceMonitorTask extends SchedulableTask {
	private ArrayList<PerformanceMonitor> performanceMonitors;
	private long timeInterval = 0;
	private long nextExecTime;
	private String serverName;
	private String serverInstanceId;
	private long execTime;
	private long averageExecTime;
	private long execTimes;
	private Logger myLogger;
	private PerformanceMonitorController cont = null;
	/**
	 * Latest reading per monitor name; a name is set on add, overwritten after each successful
	 * getData, and never removed here.
	 */
	private Hashtable<String, String> htCounterAVP = new Hashtable<String, String>();


	/**
	 * Constructor. Sets the initial values
	 */
	public PerformanceMonitorTask(String serverInstanceId, long updateFrequency) {
	    performanceMonitors = new ArrayList<PerformanceMonitor>();

	    try {
		serverName = Services.getLocalNode().getIdentifier();
	    } catch(RemoteException e) {
		// This fixed label then becomes the server name used in records and log lines.
		serverName = "Unkown";
	    }

	    this.serverInstanceId = serverInstanceId;

	    myLogger = getLogger();

	    try {
		cont = PerformanceMonitorControllerImpl.getInstance();
	    } catch (RemoteException e) {
		myLogger.log(Level.SEVERE, "Error while creating performance monitor controller instance : " + e.toString(), e);;
	    }

	    execTimes = 0;
	    averageExecTime = 0;
	    execTime = 0;
	    // Seconds to milliseconds, e.g. an update frequency of 30 gives 30000.
	    timeInterval = updateFrequency*1000;

	    myLogger.log(Level.INFO, "PerformanceMonitorTask initialized...");
	}


	public Logger getLogger() {
	    return LoggerFactory.createLogger("business." + getName().replace('/' , '.'));
	}

	public String getName() {
	    return this.getClass().getName();
	}


	@Override
	/**
	 * Fetches the values of all monitors and raises the corresponding events
	 */
	public synchronized void execute() {
	    long startExec = System.currentTimeMillis();
	    PerformanceMonitorRecord record;
	    PerformanceMonitorEvent event;
	    ServerInformationRecord servinforecord = null;

	    myLogger.log(Level.INFO, "fetching counter information for server : " + serverName + " serverInstanceId : " + serverInstanceId);

	    try {
		servinforecord = new ServerInformationRecord(serverName, serverInstanceId, cont.getServerInformation());
	    } catch(RemoteException e) {
		myLogger.log(Level.SEVERE, "Error while fetching server information : " + e.toString(), e);
	    }

	    // Iterating an array snapshot keeps this pass independent of list changes made while it
	    // runs.
	    Object[] monitors = performanceMonitors.toArray();

	    try {
		for (Object object : monitors) {
		    double value;

		    PerformanceMonitor monitor = null;
		    // Each monitor has its own try, so one failing monitor is logged and the rest are
		    // still read and raised.
		    try {
			monitor = (PerformanceMonitor)(object);
			value = monitor.getData();

			record = new PerformanceMonitorRecord(serverName, serverInstanceId, monitor.getName(), value, startExec, monitor.getErrorCode());
			event = new PerformanceMonitorEvent(record);

			htCounterAVP.put(monitor.getName(), String.valueOf(value));

			Services.raise(event);
		    } catch(Exception ex) {
			myLogger.log(Level.SEVERE, "Counter Expression can not be evaluated. " +
				"ServerName : " + monitor.getServerName() +
				", PM instance id : " + serverInstanceId +
				", Counter Name : " + monitor.getName() +
				", ErrorCode : " + monitor.getErrorCode() +
				", Exception cause : " + ex.getCause());
		    }
		}

		// Raised after the loop on every pass, carrying a null record if fetching server
		// information failed.
		PerformanceMonitorServerInfoEvent serverInfoEvent = new PerformanceMonitorServerInfoEvent(servinforecord);
		Services.raise(serverInfoEvent);

		// averageExecTime holds a sum: runs of 10, 20 and 30 ms leave 60 and a count of 3, which
		// getAverageExecTime turns into 20.
		execTime = System.currentTimeMillis() - startExec;
		averageExecTime += execTime;
		execTimes++;

		// Measured from the end of this pass, e.g. finishing at t with an interval of 5000 plans
		// the next run for t+5000.
		nextExecTime = System.currentTimeMillis() + timeInterval;

	    } catch(Exception e) {
		myLogger.log(Level.SEVERE, "Error while fetching server information : " + e.toString(), e);
	    }
	}


	/**
	 * Add the specified performance monitor
	 */
	public void addMonitor(PerformanceMonitor pm) {
	    myLogger.log(Level.INFO, "Adding counter name : " + pm.getName());
	    performanceMonitors.add(pm);

	    htCounterAVP.put(pm.getName(), "Undefined");
	}


	/**
	 * Remove specified monitor
	 * @return number of remaining PM's in this task, or 0 if the monitor was not found
	 */
	public int removeMonitor(String monitorName) {
	    myLogger.log(Level.INFO, "Removing counter name : " + monitorName);
	    for (PerformanceMonitor pm : performanceMonitors) {
	      if (pm.getName().equals(monitorName)) {
		// Returning right after the remove stops the for-each from advancing over the changed
		// list; only the first match goes. A result of 0 also comes when the last monitor was
		// removed.
		performanceMonitors.remove(pm);
		return performanceMonitors.size();
	      }
	    }

	    return 0;
	}


	/**
	 * Remove all performance monitors
	 */
	public void removeAllMonitors() {
	    myLogger.log(Level.INFO, "Removing all counters from server : " + serverName);
	    // Only the list is replaced; names already in the value table stay there.
	    performanceMonitors = new ArrayList<PerformanceMonitor>();
	}


	/**
	 * Method to return Monitor name/AVP pairs
	 */
	public Hashtable<String, String> getMonitorAVP() {
	    // Returns the table itself, so callers see later updates.
	    return htCounterAVP;
	}


	/**
	 * Return frequency in milliseconds
	 */
	public long getUpdateFrequency() {
	    return timeInterval;
	}

	/**
	 * Set new update frequency, given in seconds
	 */
	public void setUpdateFrequency(long frequency) {
	    // The next planned time already set is kept until execute runs again.
	    timeInterval = frequency*1000;
	}


	/**
	 * Gives the flag of the first monitor with this name, false when none matches; an exception on
	 * one element is ignored and the scan goes on.
	 */
	public boolean isCustomCounter(String monitorName) {
	    try {
		Object[] monitors = performanceMonitors.toArray();

		for (Object object : monitors) {
		    PerformanceMonitor monitor = null;

		    try {
			monitor = (PerformanceMonitor)(object);

			if (monitor.getName().equals(monitorName)) {
			    return monitor.isCustomCounter();
			}
		    } catch(Exception ex) {
		    }
		}
	    } catch(Exception e) {
		return false;
	    }

	    return false;
	}


	/**
	 * Get last execution time
	 */
	public long getExecTime() {
	    return execTime;
	}


	/**
	 * Return average execution time in milliseconds
	 */
	public long getAverageExecTime(){
	    if(execTimes == 0) {
		return 0;
	    } else {
		// Integer division truncates, e.g. 61 over 3 runs gives 20.
		return (averageExecTime / execTimes);
	    }
	}

	/*
	 * Get number of monitors which are active for this task
	 */
	public int getNrOfActiveMonitors() {
	    return performanceMonitors.size();
	}


	public boolean containsMonitor(String monitorName) {
	    for (PerformanceMonitor pm : performanceMonitors) {
	      if (pm.getName().equals(monitorName)) {
		return true;
	      }
	    }
	    return false;
	}


	/**
	 * Returns the time of the next planned execution
	 */
	@Override
	public long getNextPlannedExecTime() {
	    // Stays 0 until an execute pass completes without exception.
	    return nextExecTime;
	}
}

/*
 * Appends one comma-separated line per registered monitor to a log file under the var path, but
 * only while the current time lies in (startTime, endTime]. After each run, whether or not it
 * wrote anything, it plans the next run one interval later. The interval is static, so
 * setUpdateFrequency changes it for every logger instance at once.
 */
package cmg.services.performancemonitor;

import cmg.services.SchedulableTask;
import cmg.services.Services;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Saves performance monitor information to files on disk.
 * 
 *
 */
public class PerformanceMonitorFileLoggerTask extends SchedulableTask
{
	/**
	 * Shared by all instances; execute reads it each time to plan the next run.
	 */
	private static long timeInterval = 30 * 1000; //30s
	
	private long startTime;
	private long endTime;

	private ArrayList<PerformanceMonitor> performanceMonitors;
	
	private String serverName;
	private String hostName;
	
	private String logName;
	private final SimpleDateFormat dateFormat = 
		    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Where the performance monitor data is stored.
	 */
    private final String dataDirectory = 
    	Services.getVarPath() + File.separator + "performancemonitor";
    
    /**
     * Stays 0 until the first execute, so the scheduler sees 0 as the planned time before then.
     */
    private long execTime;
    
	public PerformanceMonitorFileLoggerTask(long startTime, long endTime) 
	{
		performanceMonitors = new ArrayList<PerformanceMonitor>();
		try
        {
            serverName = Services.getLocalNode().getIdentifier();
            hostName = Services.getLocalNode().getHost();
        }
        catch (RemoteException e)
        {
            serverName = "Unkown";
            hostName = "Unknown";
        }
		
		this.startTime = startTime;
		this.endTime = endTime;
		
		// mkdir creates only the last directory level; if the parent is missing, creation fails
		// silently and later writes fail too.
		File file = new File(dataDirectory);
		if (!file.exists())
		{
			//Make the logging directory if needed.
			file.mkdir();
		}
		// One file per start/end window; both times are in yyyy-MM-dd HH:mm:ss form, so two
		// loggers with the same window share a file.
		logName = "PerformanceMonitorLog_" 
		    + dateFormat.format(startTime) + "_" 
		    + dateFormat.format(endTime) 
		    + ".log";
	}
	
	
	/*==================================
	 *  SchedulableTask Implementation
	 ==================================*/
	@Override
	public void execute()
	{
	    long now = System.currentTimeMillis();
	    
	    //Only log events inside the specified time
	    if (now <= endTime && now > startTime)
	    {
	        try
	        {
	            // Opened in append mode and reopened on every run, so lines accumulate across
	            // runs.
	            FileOutputStream fop = new FileOutputStream(dataDirectory 
	                + File.separator 
	                + logName, true);
	            PrintWriter pw = new PrintWriter(fop, true);
	            
		        String time = dateFormat.format(now);
		        for (PerformanceMonitor pm : performanceMonitors)
		        {
		            // Line format is time,host,server,monitor name,value, with "Undefined" in
		            // place of the value when getData throws.
		            StringBuilder sb = new StringBuilder();
		            sb.append(time);
		            sb.append(",");
		            sb.append(this.hostName);
		            sb.append(",");
		            sb.append(this.serverName);
		            sb.append(",");
		            sb.append(pm.getName());
		            sb.append(",");
		            try
	                {
	                    sb.append(pm.getData());
	                }
	                catch (Exception e)
	                {
	                    sb.append("Undefined");
	                    //Performance monitor throws undefined exceptions
	                    // e.g if the performance monitor got an error when calling 
	                    // the actual method
	                }
	                pw.println(sb);
		        }
	            pw.close();
	            fop.close();
	        }
	        catch (FileNotFoundException e)
	        {
	        }
	        catch (IOException e)
	        {
	        }
	    }
        // Computed from the time after writing, so slow writes push later runs back.
        execTime = System.currentTimeMillis() + timeInterval;
	}

	@Override
	public long getNextPlannedExecTime()
	{
	    return this.execTime;
	}

	
	public static void setUpdateFrequency(long timeInterval)
	{
		PerformanceMonitorFileLoggerTask.timeInterval = timeInterval;
	}
	
	public static long getUpdateFrequency()
	{
		return PerformanceMonitorFileLoggerTask.timeInterval;
	}
	
	public void addMonitor(PerformanceMonitor pm)
	{
		performanceMonitors.add(pm);
	}
	public void addMonitors(ArrayList<PerformanceMonitor> pms)
	{
		performanceMonitors.addAll(pms);
	}
}

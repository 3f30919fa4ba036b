package cmg.services.performancemonitor;

import cmg.services.Event;

/**
 * This is an encapsulated object that is used by the Services infrastructure. It holds status information about a monitoring 
 * program when started. This event is used by the Performance Monitor Management GUI to get information about 
 * a monitoring program when started or if the monitoring program is stopped.
 * <br><br>
 */
public class PerformanceMonitorManagerEvent extends Event
{
	private static final long serialVersionUID = 8225707347912109477L;
	
	//whether logging to file is or should be ongoing.
	private boolean logTFile = false;
	
	/**
	 * Monitor state event, published by PMS
	 * 
	 * @param logTFile
	 * 			<code>true</code> corresponds to a monitoring program start event and logging to file is or should be 
	 * ongoing. <br> 
	 * <code>false</code> corresponds to a monitoring program stop event and logging to file is or should be 
	 * stopped. 
	 */
	public PerformanceMonitorManagerEvent(boolean logTFile)
	{
		this.logTFile = logTFile;
	}
	
	public boolean getLogToFile()
	{
		return this.logTFile;
	}

}

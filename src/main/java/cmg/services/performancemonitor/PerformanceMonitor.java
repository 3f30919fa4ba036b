package cmg.services.performancemonitor;

import cmg.services.Services;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * True performance monitors inherit from this base class. All methods herein are common to all performance monitors and
 * are used by the PMS for configuration and control of performance monitors.
 * 
 *
 */
public abstract class PerformanceMonitor
{
	// Error codes. Used for setting and retrieving error codes in performance monitors
	public static final int NO_ERROR			= 0; // No error
	public static final int NOT_SUPPORTED		= 1; // Service not supported, used if, e.g., trying to fetch data from a monitor gone online
	public static final int NO_SOURCE			= 2; // Unavailable source of information, used if something has deleted the source monitored
	public static final int METHOD_ERROR		= 3; // Method reference could not be set up, used when performance monitor is created
	
	/**
	 * Set by subclasses in setInformation. It may stay null when the lookup fails.
	 */
	protected Method method;
	protected String name;	// Name of the monitor
	protected String argument;
	protected String nodeName; 	//Name of the server node in which this PerformanceMonitor resides.
	
	protected int errorCode;		// Error code from a monitor
    
	private PerformanceMonitorTask pMonitorTask = null;
	
	/**
	 * Stores the task, precaches the method reference and resolves the node name.
	 *
	 * @param name the performance monitor identifier
	 * @param methodName the name of the method
	 * @param argument to the method
	 * @param pMonitorTask the task this monitor belongs to
	 */
	public void setInformation(String name, String methodName, String argument, PerformanceMonitorTask pMonitorTask)
	{
	    // The task is stored before delegating, so subclasses can reach getSchedularTask during
	    // their own setup.
	    this.pMonitorTask = pMonitorTask;
	    setInformation(name, methodName, argument);
	    try
        {
            // Resolved after the subclass setup. If the lookup fails remotely, the name falls back
            // to a fixed placeholder.
            this.nodeName = Services.getLocalNode().getIdentifier();
        }
        catch (RemoteException e)
        {
            nodeName = "Unkown";
        }
	}
	
	/**
	 * Must implement this function to precache method reference.
	 */
	abstract public void setInformation(String name, String methodName, String argument);

	/**
	 * Must implement this function to fetch the data it is monitoring
	 * 
	 * @return the data from the monitor represented by a single value (all pertinent information)
	 * @throws Exception Underlying implementation may throw if an error occurs
	 */
	abstract public double getData() throws Exception;
	
	/**
	 * @return the name representing the performance monitor
	 */
	public String getName()
	{
		return this.name;
	}
	/**
	 * 
	 * @return <code>true</code>if the counter is user defined.
	 */
	public boolean isCustomCounter()
	{
		return false;
	}

	
	public String getServerName()
    {
        return this.nodeName;
    }
	
	/**
	 * Returns null when the three-argument setInformation was used directly.
	 */
	protected PerformanceMonitorTask getSchedularTask()
    {
        return pMonitorTask;
    }
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}
	
	public int getErrorCode()
	{
		return this.errorCode;
	}
    @Override
    public String toString()
    {
            return "Name: " + name + "";
    }
}

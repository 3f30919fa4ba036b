package cmg.services.performancemonitor;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Services leases this interface to "attached" listeners. 
 * 
 *
 */
public interface PerformanceMonitorController extends Remote
{
	/**
	 * Paired with configurationStopped through the same eventCorrelationId.
	 */
	void configurationStarted(String eventCorrelationId) throws RemoteException;

	/**
	 * Called by an attached listener to tell the infrastructure that the listener's configuration is done. The list of currently
	 * active PerformanceMonitors (Strings) to be used for listener activation/deactivation is returned. If the infrastructure
	 * does not succeed in configuring all of the performance monitors you should throw a RemoteException. Tell the listener
	 * via this exception the name of the monitors that could not be configured. This tells the listener not to turn off those
	 * in the returned list.
	 * 
	 * @return ArrayList<String> of PerformanceMonitors the listener would like to be enabled.
	 * @throws RemoteException
	 */
	ArrayList<String> configurationStopped(String eventCorrelationId) throws RemoteException;

	/**
	 * Called by an attached listener to enable a new PerformanceMonitor (a new URI). This property remains in force until
	 * auto-discard flushes the information, meaning a listener can leave a PerformanceMonitor enabled for many days if needed.
	 * The protocol used is the same as in Attach and Listen, meaning this call does not generate an event indicating a
	 * proprietyChangeEvent. The eventCorrelationId, if non-null, can be used to confirm that the infrastructure was successful
	 * and in that case calling the configurationStopped method normally produces this event. If the infrastructure cannot complete
	 * the configuration it should call configurationStopped with a RemoteException informing the listener that configuring failed.
	 * 
	 * @param nodeName
	 * @param propertyURI
	 * @param correlationId
	 * @param updateFrequency
	 * @throws RemoteException
	 */
	void enableMonitor(String nodeName, String propertyURI, String correlationId, long updateFrequency) throws RemoteException;

	/**
	 * Turn off the PerformanceMonitor specified by the URI. Stop collecting the information, but retain collected data.
	 * 
	 * @param nodeName
	 * @param propertyURI
	 * @throws RemoteException
	 */
	void disableMonitor(String nodeName, String propertyURI) throws RemoteException;
	
	/**
	 * Turn off all Performance Monitors. Stop collecting information from all Performance Monitors
	 * @throws RemoteException
	 */
	void disableAllMonitors() throws RemoteException;

	/**
	 * Called by the infrastructure to gather information about all performance monitors that are available to the infrastructure and to be
	 * able to tell a listener about the properties available. The following categories are locked: <br>
	 * <code>General</code>, <code>Memory</code>, <code>Garbage Collection</code>.
	 * 
	 * @return a map of available settings.
	 * @throws RemoteException
	 */
	LinkedHashMap<String, String[]> getAvailableSettings() throws RemoteException;

	/**
	 * Returns information from all nodes hosted by this server such as name, class etc.
	 * 
	 * @throws RemoteException
	 */
	LinkedHashMap<String, LinkedHashMap<String, String>> getServerInformation() throws RemoteException;
	
	/**
	 * This function will return the update frequency of performance monitor
	 * in ms.
	 */
	long getUpdateFrequency(String nodeName) throws RemoteException;
	
	/**
	 * Method used to configure the frequency of sheduling of Performance Monitors (call each
	 * Performance Monitors getData method  at every updateFrequency ms).
	 *
	 * @param updateFrequency new update frequency in ms.
     * @throws RemoteException 
	 */
	public void setUpdateFrequency(String nodeName,long updateFrequency) throws RemoteException;
	
	/**
	 * Returns if there are any running monitors
	 */
	boolean isRunningMonitors(String nodeName) throws RemoteException;

	/**
     * Returns descriptions of the predefined Performance Monitors.
     */
	LinkedHashMap<String, String[]> getPredefinedPerformanceMonitors() throws RemoteException;
}

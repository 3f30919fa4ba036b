package cmg.services;

import cmg.authorisation.LicenseException;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.services.event.EventManager;
import cmg.services.model.Model;
import cmg.services.performance.Performance;
import cmg.services.performancemonitor.PerformanceMonitorManager;

import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Map;

/**
 * A common interface for <code>Registry</code> implementations.
 */
public interface Registry extends Remote {

	// ------------------------------------------------
	// ------------------Remote Items------------------
	// ------------------------------------------------

	/**
	 * Get the UserManager part of this Registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>UserManager</code> part
	 */
	public UserManager getUserManager() throws RemoteException;

	/**
	 * Get the ConfigManager part of this Registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>ConfigManager</code> part
	 */
	public ConfigManager getConfigManager() throws RemoteException;

	/**
	 * Get the EventManager part of this Registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>EventManager</code> part
	 */
	public EventManager getEventManager() throws RemoteException;

	/**
	 * Get the AlarmManager part of this Registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>AlarmManager</code> part
	 */
	public AlarmManager getAlarmManager() throws RemoteException;

	/**
	 * Get the TraceManager part of this Registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>TraceManager</code> part
	 */
	public TraceManager getTraceManager() throws RemoteException;

	/**
	 * Get the Performance tool.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the performance tool
	 */
	public Performance getPerformanceTool() throws RemoteException;

	/**
	 * Get the performance monitor manager.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return The performance monitor manager.
	 */
	public PerformanceMonitorManager getPerformanceMonitorManager()
			throws RemoteException;

	/**
	 * Get the Node with specific name.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>Node</code> with specific name
	 */
	public Node getNode(String name) throws RemoteException;

	/**
	 * Get all Nodes in a registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the all <code>Node</code> in the registry
	 */
	public Node[] getNodes() throws RemoteException;

	/**
	 * Get all Nodes names in a registry.
	 * 
	 * @see Node#getName
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the all <code>Node</code>s names in the registry
	 */
	public String[] getNodeNames() throws RemoteException;

	/**
	 * ClassNotFoundException is declared next to RemoteException, so a caller can tell an unknown
	 * class name apart from a failed remote call.
	 */
	public byte[] getClass(String name) throws RemoteException,
			ClassNotFoundException;

	/**
	 * As with every method here, arguments and results cross RMI, so LicenseKeyValue must be
	 * serializable or remote.
	 */
	public LicenseKeyValue getLicenceKeyItem(String key)
			throws RemoteException;

	/**
	 * The Model of the registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return The Model of the registry.
	 */
	public Model getModel() throws RemoteException;

	// **************************************************
	// ********** VM and local object methods ***********
	// **************************************************

	public void register(UserManager manager, VM vm) throws RemoteException,
			IllegalStateException;

	/**
	 * The register overloads are chosen at compile time by the argument's static type. An object
	 * that implements several of these manager interfaces needs a cast to pick one, or the call is
	 * ambiguous.
	 */
	public void register(ConfigManager manager, VM vm) throws RemoteException,
			IllegalStateException;

	public void register(EventManager manager, VM vm) throws RemoteException,
			IllegalStateException;

	public void register(AlarmManager manager, VM vm) throws RemoteException,
			IllegalStateException;

	public void register(TraceManager manager, VM vm) throws RemoteException,
			IllegalStateException;

	/**
	 * Unlike the manager overloads, a node registration also carries a Calendar timestamp.
	 */
	public void register(Node node, VM vm, Calendar timestamp)
			throws RemoteException, IllegalStateException;

	/**
	 * The <code>SystemComponent</code> that have registered in the Registry.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return the <code>SystemComponent</code>s registered in the registry
	 */
	public SystemComponent getSystemComponent() throws RemoteException;

	/**
	 * Returns the true if the manager has been initialized.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return true if the manager has been initialized
	 */
	public boolean isTimeInSync(Calendar time) throws RemoteException;

	/**
	 * Returns the name of this registry.
	 * 
	 * @exception RemoteException
	 * @return String the name
	 */
	public String getName() throws RemoteException;

	/**
	 * Update the "generation counters" of the all nodes.
	 * 
	 * @see {@link cmg.services.counter.AbstractCounterDescriptor}
	 * 
	 * @throws RemoteException
	 */
	public void updateCounterValues() throws RemoteException;

	/**
	 * Get the value of a given property.
	 * 
	 * @return The value of a given property.
	 * @throws RemoteException
	 */
	public Object getProperty(String key) throws RemoteException;
	
	/**
	 * LicenseException is declared beside RemoteException, so license failures reach the caller as
	 * their own checked type.
	 */
	public void refreshLicenses() throws RemoteException,
			LicenseException;

	public boolean hasValidNodeLicense(String nodeId) throws RemoteException;
	
	/**
	 * UnknownHostException is declared as well, so a failed name lookup arrives apart from a
	 * RemoteException.
	 */
	public String getLicenseServerName() throws RemoteException, UnknownHostException;

	/**
	 * Called through an RMI stub, the map arrives as a serialized copy, so changing it on the
	 * client leaves the registry untouched. The same holds for the other Map results below.
	 */
	public Map<String, LicenseKeyValue> getGroupedLicenseMap()
			throws RemoteException;

	public Map<String, LicenseKeyValue> getIndividualLicenseMap()
			throws RemoteException;

	public Map<String, String> getThroughPutCounterFormula()
			throws RemoteException;
	
	public String getNodeAddress(String alias) throws RemoteException;

	public String getVersion() throws RemoteException;
	
	/**
     * @return  A Map<String, String> of the monitoring throughput counters.
     * @throws RemoteException
     */
    public Map<String, String> getMonitoringThroughputCounters() throws RemoteException;

	/**
	 * Returns the true if the manager has been initialized.
	 * 
	 * @exception RemoteException
	 *                if the remote invocation fails
	 * @return true if the manager has been initialized
	 */
	public boolean isManagerStarted() throws RemoteException;

}

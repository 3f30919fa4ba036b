package cmg.services;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A node is an entity running somewhere (probably on a remote machine) that
 * provides a certain service. Services can run on a single system, requiring no
 * coordination, or multiple systems. The role of the node is to enable
 * configuration data to be distributed to the systems where the service is
 * running, providing a service-specific configuration. It is also used to fetch
 * service-specific run-time information from the systems.
 * 
 * There is only one node running on each machine for services using multiple
 * systems.
 * 
 * 
 */
public interface Node extends Remote {

	/**
	   * Called after the node is loaded.
	   * 
	   * @exception RemoteException
	   *                on communication error
	   * @exception ServiceNotAvailableException 
	   *                if other components aren't reachable yet
	   */
	  void initialize() throws RemoteException, ServiceNotAvailableException, Exception ;

	/**
	 * Returns the host for this node. Usefull for providing names for instances.
	 * 
	 * @return the host where this node runs
	 * @exception RemoteException
	 *                on communication error
	 */
	String getHost() throws RemoteException;

	/**
	 * Returns the name of the node. This is the name associated with the
	 * component, not the physical host id (IP address). Typically used in
	 * property files, graph files, etc.
	 * 
	 * @return the name of the node. Often something like Cmg_Manager
	 * @exception RemoteException
	 *                on communication error
	 */
	String getName() throws RemoteException;

	/**
	 * Returns the generic remote functions for all system components which is
	 * implemented by all components
	 * 
	 * @return an object implementing the <code>SystemComponent</code>
	 *         interface
	 * @exception RemoteException
	 *                on communication error
	 */
	SystemComponent getSystemComponent() throws RemoteException;

	
	/**
	 * An identifier uniquely identifying the node among all components. It is typically
	 * responsible of handling for example data records or generation for a specific
	 * unit. In most cases the identifier would be the content of the node.host property.
	 * @return a unique identifier
	 * @exception RemoteException
	 *                on communication error
	 */
	String getIdentifier() throws RemoteException;
	
	/**
	 * Address of the host the node runs on, as a string; may throw RemoteException like the other
	 * remote calls.
	 */
	public String getHostAddress() throws RemoteException;
}

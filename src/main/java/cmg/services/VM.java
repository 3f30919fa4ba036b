package cmg.services;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The VM interface represents a Virtual Machine and is used to define the
 * manager's view of all VMs.
 * <p>
 * A VM represents the place where components such as online mediation servers,
 * configuration managers and so on execute. Each VM can contain several
 * components and a component will always be inside a VM. A VM uses the
 * component naming approach by basing its identity on the host name and the VM
 * name.
 */
interface VM extends Remote {

	/**
	 * VM type constant for CLIENT machines.
	 */
	static final int CLIENT = 1;

	/**
	 * VM type constant for REGISTRY machines.
	 */
	static final int REGISTRY = 2;

	/**
	 * VM type constant for SERVER machines.
	 */
	static final int SERVER = 3;

	/**
	 * VM type constant for MANAGER machines.
	 */
	static final int MANAGER = 5;

	/**
	 * VM type constant for AlarmServer machines.
	 */
	static final int ALARMSERVER = 7;

	/**
	 * VM type constant for TraceServer machines.
	 */
	static final int TRACESERVER = 8;

	/**
	 * Checks whether the VM is running.
	 */
	public void check() throws RemoteException;

	/**
	 * Gets events at the VM that currently cannot be propagated to the
	 * manager's EventSinks. These events are usually system events of severe
	 * error. The operation is exposed to the Manager, while System.err and
	 * System.out will not be sent to the Manager.
	 * 
	 * @return all the Event-objects that have occurred at this VM. If no Event
	 *         has occured, a zero-length array is returned.
	 */
	public Event[] getEvents() throws RemoteException;

	/**
	 * Gets the ID of the VM.
	 */
	public String getId() throws RemoteException;

	/**
	 * Gets the host the VM runs on.
	 */
	public String getHost() throws RemoteException;

	/**
	 * Gets the type of the VM used while registering so that Services knows
	 * what services to provide for the VM.
	 */
	public String getComponentType() throws RemoteException;

	/**
	 * Gets the port on the host.
	 */
	public int getPort() throws RemoteException;

	/**
	 * Get the component name of the VM.
	 */
	public String getComponentName() throws RemoteException;

}

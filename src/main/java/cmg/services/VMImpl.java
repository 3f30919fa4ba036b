package cmg.services;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UID;
import java.rmi.server.UnicastRemoteObject;

public class VMImpl extends UnicastRemoteObject implements VM {

	private static final long serialVersionUID = -2114985735347985725L;

	/**
	 * The first created VMImpl in the VM.
	 */

	public static VMImpl local;

	/**
	 * The host name of this VM.
	 */
	private static final String host = resolveHostName();

	/**
	 * The full identifier of this VM, (hostname.componentType).
	 */
	private String id;

	/**
	 * The port where the VM is executing.
	 */
	private int port;

	/**
	 * The component type of the creation of the VM.
	 */
	private String componentType;

	/**
	 * The component name of the creation of the VM. Used when starting mutiple
	 * components of the same type on the same machine
	 */
	private String componentName;

	/**
	 * Creates a new VM exported on the given port.
	 * 
	 * @param type
	 *            Type of the VM that is being created, or null to leave the VM
	 *            anonymous and assigning an anonymous id (an UID).
	 */
	public VMImpl(int port, String type) throws RemoteException,
			UnknownHostException {

		// Exports this object on the given port; port 0 lets RMI choose an anonymous port.
		super(port);
		// Stores the requested port, so for port 0 getPort returns 0, not the port RMI actually
		// chose.
		this.port = port;

		if (type == null) {
			UID uid = new UID();

			// For example "host1." followed by the UID text; each anonymous VM gets its own id.
			this.id = host + '.' + uid.toString();
		} else {
			this.id = host + '.' + type;
		}
		this.componentType = type;
		// Null when the property is not set.
		this.componentName = System.getProperty("cmg.component.name");
	}

	/**
	 * Creates a new client VM on an anonymous port.
	 */

	public VMImpl() throws RemoteException, UnknownHostException {

		// Gives id "<host>.client" on port 0.
		this(0, "client");
	}

	/**
	 * Checks if the VM user is still alive.
	 */
	public void check() {
		// Does nothing; callers time out if this
		// operation does not return.
	}

	/**
	 * Returns all accumulated events for the VM. After this operation has been
	 * called, the VM discards the returned events.
	 * 
	 * @return the VMs accumulated events.
	 * @see cmg.services.VM#getEvents
	 */
	public Event[] getEvents() {
		Event[] unregEventsArray;
		// Copy and clear run under one lock on VMImpl.class so each event is returned exactly
		// once. Code adding to Services.unregEvents must hold the same lock for that to hold.
		synchronized (VMImpl.class) {
			// Pool up the system events locally
			unregEventsArray = new Event[Services.unregEvents.size()];

			Services.unregEvents.toArray(unregEventsArray);
			Services.unregEvents.clear();
		}
		return unregEventsArray;
	}

	/**
	 * Returns the id of this VM. A VM's id is a concatenation of the
	 * hostname and the component type of the VM, or of the hostname and an
	 * UID if the VM has no component type.
	 *  
	 * @return The local VM's identifier.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Gets the host the VM runs on.
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Gets the type of the VM.
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * Gets the port of the VM.
	 */
	public int getPort() throws RemoteException {
		return port;
	}

	public String getComponentName() throws RemoteException {
		return componentName;
	}

	/**
	 * Resolve the name of the local host with the IP stack. Use the
	 * cmg.pkg.name property as host name if it is available. Falls back to
	 * "localhost" if the host name cannot be determined. Any domain part is
	 * stripped.
	 * 
	 * @return The name of the local host.
	 */
	private static String resolveHostName() {
		String hostName = System.getProperty("cmg.pkg.name");

		// An empty property counts as unset.
		if(null == hostName || hostName.isEmpty()) {
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				hostName = "localhost";
			}
		}

		// Everything from the first dot is dropped, including from the cmg.pkg.name value. For
		// example, "host1.example.org" becomes "host1".
		int hostIndex = hostName.indexOf(".");

		if (hostIndex != -1) {
			hostName = hostName.substring(0, hostIndex);
		}
		return hostName;
	}
}

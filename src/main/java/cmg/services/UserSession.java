package cmg.services;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * The UserSession represents the user identity together with the VM and the
 * IP address of the client side.
 */
public class UserSession implements Serializable {

	private static final long serialVersionUID = -8858876839794501979L;

	private final VM vm;

	private final User user;

	private final String ipAdress;

	/**
	 * Shared by all sessions, keyed by "vmId:port".
	 */
	static final Hashtable<String, UserSession> sessions = new Hashtable<String, UserSession>();

	/**
	 * Creates a new UserSession for the given user in the given VM and
	 * registers it under the VM's id and port.
	 * 
	 * @exception RemoteException
	 *                if the VM cannot be queried for its id or port.
	 */
	UserSession(User user, VM vm, String ipAdress) throws RemoteException {
		this.user = user;
		this.vm = vm;
		this.ipAdress = ipAdress;

		// The fields are assigned first, so the object is complete when another thread finds it in
		// the table.
		synchronized (sessions) {
			// For example, id "host1.client" on port 1099 becomes "host1.client:1099". A later
			// session with the same key replaces this one. A RemoteException from getId or getPort
			// leaves the session unregistered.
			sessions.put(vm.getId() + ":" + vm.getPort(), this);
		}
	}

	/**
	 * Returns the virtual machine in which the session is executing.
	 */
	public VM getVM() {
		return vm;
	}

	/**
	 * Returns the user of the session.
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Returns the ipAdress for the user session.
	 */
	public String getIpAdress() {
		return ipAdress;
	}

}

package cmg.services;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.services.security.SecureRemoteObject;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Login and permission checks as a remote service makes them: the RMI call carries the calling
 * VM's id and port, and the user of the session held under that key must be granted the action by
 * its roles. The manager's registry and user manager are stood in by proxies holding one session.
 */
class PermissionOverRmiTest {

	public interface Configurations extends Remote {
		void save() throws RemoteException, PermissionException;

		void stop() throws RemoteException, PermissionException;
	}

	static class Service implements Configurations {
		public void save() throws PermissionException {
			User.permissionForCallingUser("SAVE CONFIGURATION");
		}

		public void stop() throws PermissionException {
			// true lets a call from inside this VM pass as the system when the user manager cannot
			// be reached.
			User.permissionForCallingUser("STOP COMPONENT", true);
		}
	}

	/** The user logged in from this VM, as the user manager's session table holds it. */
	private static volatile User sessionUser;

	/** Whether the user manager fails, as when the manager cannot be reached. */
	private static volatile boolean usersDown;

	private static Service service;

	private static Configurations stub;

	@BeforeAll
	static void export() throws Exception {
		service = new Service();
		// Port 0 exports on an anonymous port.
		stub = (Configurations) SecureRemoteObject.exportObject(service, 0);
		// Needed for the local VM id in the session key.
		if (VMImpl.local == null) {
			VMImpl.local = new VMImpl(0, "test");
		}
		// The key the RMI call carries: calling VM id, ":", GUI event monitor port.
		final String sessionKey = Services.getLocalVMId() + ":" + PortHandler.getGuiEventMonitor();
		final UserManager users = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
				new Class<?>[] { UserManager.class }, (p, m, a) -> {
					if (m.getName().equals("getUser") && a.length == 1 && usersDown)
						throw new RemoteException("manager down");
					if (m.getName().equals("getUser") && a.length == 1)
						return sessionKey.equals(a[0]) ? sessionUser : null;
					// Any other call fails loudly, so unexpected use shows up.
					throw new RemoteException("not in this test");
				});
		Services.setRegistry((Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(),
				new Class<?>[] { Registry.class }, (p, m, a) -> {
					if (m.getName().equals("getUserManager"))
						return users;
					throw new RemoteException("not in this test");
				}));
	}

	@AfterAll
	static void unexport() throws Exception {
		SecureRemoteObject.unexportObject(service, true);
		Services.setRegistry(null);
	}

	@Test
	void actionIsCheckedAgainstTheCallersSessionUser() {
		// Rights "1000" in base 2 = 8, which the check grants SAVE CONFIGURATION.
		sessionUser = new User("super", Integer.parseInt("1000", 2));
		assertDoesNotThrow(() -> stub.save());

		// Rights 1, which the check refuses SAVE CONFIGURATION.
		sessionUser = new User("watcher", Integer.parseInt("1", 2));
		assertThrows(PermissionException.class, () -> stub.save());

		// With no session under the key, the call is refused.
		sessionUser = null;
		assertThrows(PermissionException.class, () -> stub.save());
	}

	@Test
	void withTheUserManagerDownOnlyCallsFromInsideTheVmPassAsTheSystem() {
		sessionUser = new User("watcher", Integer.parseInt("1", 2));
		usersDown = true;
		try {
			// A call over RMI has a remote caller, so the system fallback does not apply.
			assertThrows(PermissionException.class, () -> stub.stop());
			// The same method called directly inside the VM passes as the system.
			assertDoesNotThrow(() -> service.stop());
		} finally {
			// Reset so the other test sees a working user manager.
			usersDown = false;
		}
	}
}

package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.services.usermgmt.ResultCode;

import java.lang.reflect.Proxy;
import java.rmi.server.RemoteObject;
import java.net.ServerSocket;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * User management: the manager's users.ini gives the default accounts, a session opens for one of
 * them and a wrong password is refused; the user administrator adds a user over RMI, as the password
 * policy allows, and the new account locks after the set number of failed logins.
 */
class UserManagerTest {

	@Test
	void sessionsAccountsAndLockingFollowTheUserFile() throws Exception {
		// Without user files the defaults apply, usradm/usradm among them.
		emptyUserFiles(Paths.get(Services.getEtcPath()));
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("manager.port.manager", Integer.toString(free.getLocalPort()));
		}
		PortHandler.managers = null;
		// The registry stands in for the manager's RegistryImpl, which stops at its licence check
		AtomicReference<Object> userManager = new AtomicReference<Object>();
		Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> {
					if (method.getName().equals("register") && args[0] instanceof UserManager) {
						userManager.set(args[0]);
					}
					if (method.getName().equals("getUserManager")) {
						return userManager.get();
					}
					return method.getReturnType() == boolean.class ? false : null;
				}));
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// the client VM of the GUI's calls over RMI
		VM client = (VM) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { VM.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getId": return Services.getLocalVMId();
					case "getPort": return PortHandler.getGuiEventMonitor();
					default: return method.getReturnType() == String.class ? "127.0.0.1" : null;
					}
				});

		UserManagerImpl manager = new UserManagerImpl();
		manager.decodeUserFile();

		// A wrong password is refused with IllegalArgumentException, not a null user.
		assertThrows(IllegalArgumentException.class, () -> manager.openSession("usradm", "wrong", client));
		User user = manager.openSession("usradm", "usradm", client);
		assertEquals("usradm", user.getName());
		// "100" in base 2 = 4.
		assertEquals(Integer.parseInt("100", 2), user.getRights());

		UserManager overRmi = (UserManager) RemoteObject.toStub(manager);
		String name = "op" + System.nanoTime();
		// The password policy refuses an empty password.
		assertNotEquals(ResultCode.OK, overRmi.createUser(name, "", 2, null, new User(name, 2)));
		assertEquals(ResultCode.OK, overRmi.createUser(name, "Xq7#mR2!pk", 2, null, new User(name, 2)));
		// Exactly the allowed number of failures; the next login is refused even with the right
		// password.
		for (int i = 0; i < manager.getAdvancedPwdSettings().getMaxLoginAttempts(); i++) {
			assertThrows(IllegalArgumentException.class, () -> manager.openSession(name, "wrong", client));
		}
		IllegalArgumentException locked = assertThrows(IllegalArgumentException.class,
				() -> manager.openSession(name, "Xq7#mR2!pk", client));
		assertEquals("User locked", locked.getMessage());
		Services.setRegistry(null);
	}

	/** An empty users.ini, without the signatures another test class left in the same etc folder. */
	static void emptyUserFiles(Path etc) throws IOException {
		// deleteIfExists lets a fresh etc folder, without these files, pass as well.
		for (String file : new String[] { "userSig.sig", "userPubKey.pub", "user/UserProperties.ini", "user/userPropPubKey.pub", "user/userPropSig.sig" })
			Files.deleteIfExists(etc.resolve(file));
		// Zero bytes: a users.ini with no entries.
		Files.write(etc.resolve("users.ini"), new byte[0]);
	}
}

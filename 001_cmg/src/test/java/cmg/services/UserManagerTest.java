package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * User management: the manager's users.ini gives the default accounts, a session opens for one of
 * them and a wrong password is refused.
 */
class UserManagerTest {

	@Test
	void sessionOpensForDefaultAccountAndWrongPasswordIsRefused() throws Exception {
		Path etc = Files.createTempDirectory("etc");
		Files.createFile(etc.resolve("users.ini"));
		System.setProperty("cmg.path.etc", etc.toString());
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
		VM client = (VM) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { VM.class },
				(proxy, method, args) -> method.getReturnType() == String.class ? "127.0.0.1"
						: method.getReturnType() == int.class ? 0 : null);

		UserManagerImpl manager = new UserManagerImpl();
		manager.decodeUserFile();

		assertThrows(IllegalArgumentException.class, () -> manager.openSession("usradm", "wrong", client));
		User user = manager.openSession("usradm", "usradm", client);
		assertEquals("usradm", user.getName());
		assertEquals(Integer.parseInt("100", 2), user.getRights());
		Services.setRegistry(null);
	}
}

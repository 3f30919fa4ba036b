package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.Configuration;
import cmg.authorisation.license.LicenseConstants;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.services.model.Model;
import cmg.util.IniFile;

import java.io.File;
import java.lang.reflect.Proxy;
import java.rmi.server.RemoteObject;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * Configuration management: a .cfg dropped in etc/reg is imported, checked out and in as a new
 * revision, moved to the trash and restored, and exported.
 */
class ConfigManagerTest {

	/**
	 * One Parameter Handler system. Every "imported" is replaced, and only the name line holds
	 * that word.
	 */
	private static final String CFG = String.join("\n", "[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=imported", "config.revision=1", "");

	@Test
	void importedConfigurationGoesThroughRevisionsTrashAndExport() throws Exception {
		Path etc = Paths.get(Services.getEtcPath());
		// The nanoTime suffix gives each run its own configuration in the shared etc folder.
		String name = "imported" + System.nanoTime();
		Files.createDirectories(etc.resolve("reg"));
		// Dropped in etc/reg for the config manager to import as revision 1.
		Files.write(etc.resolve("reg").resolve(name + ".cfg"), CFG.replace("imported", name).getBytes(StandardCharsets.UTF_8));
		// Cleared so the default super account opens a session.
		UserManagerTest.emptyUserFiles(etc);
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("manager.port.manager", Integer.toString(free.getLocalPort()));
		}
		PortHandler.managers = null;
		// The registry stands in for the manager's RegistryImpl, which stops at its licence check;
		// it grants the Parameter Handler's key
		LicenseKeyValue key = new LicenseKeyValue();
		key.setFeatureName("CXC4010200/110");
		key.setValid(LicenseConstants.SUCCESS);
		Map<String, LicenseKeyValue> keys = Collections.singletonMap(key.getFeatureName(), key);
		// This registry only grants the licence key while Model.read runs. It is replaced below.
		Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getName().equals("getLicenceKeyItem")
						? keys.get(args[0]) : method.getReturnType() == boolean.class ? false : null));
		// Read before the swap, so the model sees the granted Parameter Handler key.
		Model model = Model.read();
		AtomicReference<Object> configManager = new AtomicReference<Object>();
		AtomicReference<Object> userManager = new AtomicReference<Object>();
		// The constructors register their managers here, and later lookups get those same objects
		// back.
		Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "register":
						if (args[0] instanceof ConfigManager) {
							configManager.set(args[0]);
						}
						if (args[0] instanceof UserManager) {
							userManager.set(args[0]);
						}
						return null;
					case "getConfigManager": return configManager.get();
					case "getUserManager": return userManager.get();
					case "getModel": return model;
					// No nodes, so nothing is assigned or started.
					case "getNodes": return new Node[0];
					case "getLicenceKeyItem": return keys.get(args[0]);
					default: return method.getReturnType() == boolean.class ? false : null;
					}
				}));
		try {
			// The GUI's calls come over RMI from a VM with a user session (super: system administrator)
			UserManagerImpl users = new UserManagerImpl();
			users.decodeUserFile();
			VM client = (VM) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { VM.class },
					(proxy, method, args) -> {
						switch (method.getName()) {
						case "getId": return Services.getLocalVMId();
						case "getPort": return PortHandler.getGuiEventMonitor();
						default: return method.getReturnType() == String.class ? "127.0.0.1" : null;
						}
					});
			users.openSession("super", "factory", client);
			ConfigManagerImpl impl = new ConfigManagerImpl();
			// Calls go through the stub so the permission check finds the client VM's session.
			ConfigManager manager = (ConfigManager) RemoteObject.toStub(impl);
			assertEquals(1, manager.getLastRevision(name));

			Configuration co = manager.checkOut(name);
			// A distinct value that the export is checked for.
			co.getProfile().transactionTimeout.setIntValue(4321);
			manager.saveConfig(co);
			// Checking in the saved edit makes revision 2.
			assertEquals(2, manager.checkIn(name));
			assertEquals(2, manager.getLastRevision(name));

			manager.deleteConfig(name);
			assertTrue(manager.getDeletedConfigurations().stream().anyMatch(r -> r.toString().contains(name)));
			manager.restoreConfig(name);
			// Restoring from the trash keeps the last revision, 2.
			assertEquals(2, manager.getLastRevision(name));

			File export = etc.resolve("export").resolve(name + ".cfg").toFile();
			manager.exportConfiguration(name, export.getPath(), false);
			IniFile exported = new IniFile(export.getPath());
			assertEquals("Parameter Handler", exported.getValue("PH", "type"));
			assertEquals(name, exported.getValue("OVERALL_PROPERTIES", "name"));
			// The profile's transactionTimeout is exported under OVERALL_PROPERTIES as
			// JobProfile.transactionTimeout.
			assertEquals("4321", exported.getValue("OVERALL_PROPERTIES", "JobProfile.transactionTimeout"));
		} finally {
			Services.setRegistry(null);
		}
	}
}

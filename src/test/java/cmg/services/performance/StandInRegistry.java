package cmg.services.performance;

import cmg.services.ConfigManager;
import cmg.services.ConfigurableNode;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Node;
import cmg.services.Registry;
import cmg.services.config.Configuration;
import cmg.services.performancemonitor.PerformanceMonitorControllerImpl;
import cmg.test.NodeHarness;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

/**
 * A registry (tests only) standing in for the manager's RegistryImpl, whose constructor holds the
 * licence check: it knows the given nodes and serves the node's model, reports no manager started
 * and grants no licence (no licence key item). Its config manager answers only the states of the
 * configurations the nodes run. The nodes run in this JVM, so their counters are
 * already in this JVM's CounterHandler, where RegistryImpl.updateCounterValues() would put them.
 * Anything else fails as an unreachable manager does.
 */
public final class StandInRegistry {

	static {
		// the manager's remote objects are exported on any free port (PortHandler reads it once)
		if (System.getProperty("manager.port.manager") == null)
			System.setProperty("manager.port.manager", "0");
	}

	/**
	 * Only static members are used, so no instances are made.
	 */
	private StandInRegistry() {
	}

	/** Sets the manager's port before anything reads it; call it before the node is made. */
	public static void init() {
	}

	/** Gives the node its performance monitor controller, as ConfigurableNodeImpl.localInitialize() does. */
	public static void startController(ConfigurableNodeImpl node) throws Exception {
		// pMC is private and set by reflection; the name must match ConfigurableNodeImpl's field.
		Field pmc = ConfigurableNodeImpl.class.getDeclaredField("pMC");
		pmc.setAccessible(true);
		pmc.set(node, PerformanceMonitorControllerImpl.getInstance());
	}

	/**
	 * At least one node is required, since getSystemComponent answers nodes[0]. With none, that
	 * call throws ArrayIndexOutOfBoundsException.
	 */
	public static Registry of(Node... nodes) {
		return (Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] { Registry.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getModel":
						return NodeHarness.model();
					case "isManagerStarted":
						return false;
					case "getNodes":
						return nodes;
					// A node is matched on its identifier; null comes back when none matches.
					case "getNode":
						for (Node node : nodes)
							if (node.getIdentifier().equals(args[0]))
								return node;
						return null;
					case "getSystemComponent":
						// the manager's settings: the node's, which hold no stored performance settings
						return nodes[0];
					case "getConfigManager":
						// answers the states of the configurations as the nodes report them
						return Proxy.newProxyInstance(ConfigManager.class.getClassLoader(), new Class[] { ConfigManager.class },
								(p, m, a) -> {
									// Only the String form is answered, matching the display name;
									// every other call on the config manager throws.
									if (m.getName().equals("getConfigState") && a[0] instanceof String)
										for (Node node : nodes)
											for (Configuration c : ((ConfigurableNode) node).getConfigurations())
												if (c.getDisplayName().equals(a[0]))
													return c.getState();
									throw new RemoteException("no manager");
								});
					// No licence key item means no licence is granted.
					case "getLicenceKeyItem":
						return null;
					// The counters are already in this JVM's CounterHandler, so there is nothing
					// to update.
					case "updateCounterValues":
						return null;
					default:
						throw new RemoteException("no manager");
					}
				});
	}
}

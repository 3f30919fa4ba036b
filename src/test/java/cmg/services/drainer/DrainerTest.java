package cmg.services.drainer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.ConfigManager;
import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.state.ConfigState;
import cmg.test.NodeHarness;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * Draining: a started configuration asked to drain on its node stops once its counter conditions
 * hold (no transaction and no session in flight).
 */
class DrainerTest {

	/**
	 * One Parameter Handler system and no traffic, so nothing is in flight when the drain is
	 * asked.
	 */
	private static final String CFG = String.join("\n", "[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=drained", "config.revision=1", "");

	@Test
	void drainingConfigurationStopsWhenNothingIsInFlight() throws Exception {
		try (NodeHarness harness = NodeHarness.start(CFG)) {
			Configuration config = harness.getConfiguration();
			// The config manager stands in for the manager's: it knows the configuration as started
			List<Long> states = new CopyOnWriteArrayList<Long>();
			// getConfigState always answers STARTED, and setConfigState records its second
			// argument, the state set. A proxy answering null for a primitive return other than
			// boolean would throw NullPointerException.
			ConfigManager configManager = (ConfigManager) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { ConfigManager.class }, (proxy, method, args) -> {
						if (method.getName().equals("getConfigState")) {
							return new ConfigState(ConfigState.STARTED);
						}
						if (method.getName().equals("setConfigState")) {
							states.add((Long) args[1]);
						}
						return method.getReturnType() == boolean.class ? false : null;
					});
			Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getName().equals("getConfigManager")
							? configManager : method.getReturnType() == boolean.class ? false : null));
			try {
				NodeHarness.node().drain(config.getName());

				// Waits up to 10 s in 100 ms steps. If the configuration never stops, the asserts
				// below print the state it reached.
				long end = System.currentTimeMillis() + 10000;
				while (!config.getState().isStopped() && System.currentTimeMillis() < end) {
					Thread.sleep(100);
				}
				// The drain must have set 0x100 through the config manager before the
				// configuration stopped.
				assertTrue(states.contains(0x100L), "marked draining");
				assertTrue(config.getState().isStopped(), config.getState().toString());
			} finally {
				// The registry is static: it is reset so that later tests do not see this proxy.
				Services.setRegistry(null);
			}
		}
	}

	@Test
	void stopReturnsWhenTheDrainEndsWithNoConfigManager() throws Exception {
		try (NodeHarness harness = NodeHarness.start(CFG)) {
			// The manager is up but its config management is not initialized
			Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
			try {
				Drainer drainer = new Drainer(NodeHarness.node(), harness.getConfiguration());
				drainer.start();

				// Preemptive, so stop runs on another thread and the test fails after 5 s rather
				// than hanging when getConfigManager answers null.
				assertTimeoutPreemptively(Duration.ofSeconds(5), drainer::stop);
				assertFalse(drainer.isRunning());
			} finally {
				Services.setRegistry(null);
			}
		}
	}
}

package cmg.services.performancemonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.ConfigurableNodeImpl;
import cmg.services.Event;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.performance.StandInRegistry;
import cmg.test.NodeHarness;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/**
 * The performance monitor: the manager creates a monitoring program for a node and starts it, the
 * node's controller samples the chosen counters and raises their values as events, and the
 * program's settings are saved on the manager and read back.
 */
class PerformanceMonitorTest {

	static {
		StandInRegistry.init();
	}

	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=pm", "config.revision=1", "");

	@Test
	void aStartedProgramGivesValuesAndItsSettingsAreSavedAndReadBack() throws Exception {
		try (NodeHarness harness = NodeHarness.start(CFG)) {
			ConfigurableNodeImpl node = NodeHarness.node();
			StandInRegistry.startController(node);
			Services.setRegistry(StandInRegistry.of(node));

			Map<String, Double> values = new ConcurrentHashMap<String, Double>();
			EventMonitor listener = new EventMonitor() {
				public void handle(Event e) {
					PerformanceMonitorRecord r = ((PerformanceMonitorEvent) e).getData();
					values.put(r.getName(), r.getData());
				}

				public void handle(Event[] events) {
					for (Event e : events)
						if (e != null) // discarded by the filter
							handle(e);
				}
			};
			Services.register(listener, e -> !(e instanceof PerformanceMonitorEvent), false);
			try {
				PerformanceMonitorManagerImpl manager = new PerformanceMonitorManagerImpl();
				String server = node.getIdentifier();
				User user = new User("usradm", 100);
				String program = server + "#" + manager.getServerInstanceId(server);
				manager.createMonitoringProgram(server, program, "Untitled", user, System.currentTimeMillis());

				Hashtable<String, NameToSeriesVO> counters = new Hashtable<String, NameToSeriesVO>();
				for (String name : new String[] { "Used Heap Mem MB", "pm/1 CPU Usage %", "Active transactions for pm/1" })
					counters.put(name, new NameToSeriesVO(name, 0, 1, "", "", ""));
				manager.startMonitoringProgram(server, program, "heap", counters, user, System.currentTimeMillis());

				for (int i = 0; i < 200 && values.size() < 3; i++)
					Thread.sleep(100);
				assertTrue(values.get("Used Heap Mem MB") > 0, "values: " + values);
				assertTrue(values.containsKey("pm/1 CPU Usage %"), "values: " + values);
				assertEquals(0.0, values.get("Active transactions for pm/1"));
				assertEquals(4294967296L, manager.getServerPMInfo(server).get(program).getState()); // started

				Hashtable<Integer, Double[]> range = new Hashtable<Integer, Double[]>();
				range.put(1, new Double[] { 0.0, 512.0 });
				manager.saveSettings(server, "heap", new MonitoringProgramSettingsVO(counters, 2, 60, 10, new Hashtable<String, Integer>(), range));
				assertTrue(new File(Services.getEtcPath(), "performancemonitor/heap.setting").isFile());
				assertTrue(manager.getSavedSettings().contains("heap"));
				MonitoringProgramSettingsVO read = manager.getSavedSetting(server, "heap");
				assertNotNull(read);
				assertEquals(counters.keySet(), read.getAllCounters().keySet());
				assertEquals(512.0, read.getYAxisRange().get(1)[1]);

				manager.stopMonitoringProgram(server, program, counters);
				assertEquals(8589934592L, manager.getServerPMInfo(server).get(program).getState()); // stopped
				assertTrue(!PerformanceMonitorControllerImpl.getInstance().isRunningMonitors(program));
			} finally {
				Services.unregister(listener, false);
				Services.setRegistry(null);
			}
		}
	}

	@Test
	void aCustomCounterOverAPredefinedMonitorGivesItsValue() throws Exception {
		try (NodeHarness harness = NodeHarness.start(CFG)) {
			ConfigurableNodeImpl node = NodeHarness.node();
			StandInRegistry.startController(node);
			Services.setRegistry(StandInRegistry.of(node));
			try {
				// the custom counter as a program's task runs it, with no other monitor in the task
				CustomCounterPM counter = new CustomCounterPM();
				counter.setInformation("heap21", "evaluateExpression", "\"Used Heap Mem MB\"*0+7*3",
						new PerformanceMonitorTask(node.getIdentifier() + "#21", 60));
				assertEquals(21.0, counter.getData());
				// a number in the expression may have decimals
				CustomCounterPM decimal = new CustomCounterPM();
				decimal.setInformation("five", "evaluateExpression", "\"Used Heap Mem MB\"*0+2.5*2",
						new PerformanceMonitorTask(node.getIdentifier() + "#22", 60));
				assertEquals(5.0, decimal.getData());
			} finally {
				Services.setRegistry(null);
			}
		}
	}

	@Test
	void theAverageCpuUsageOfAConfigurationStaysTheSameWhenReadTwice() throws Exception {
		// a configuration thread that is busy between two samples
		CountDownLatch sampled = new CountDownLatch(1);
		CountDownLatch done = new CountDownLatch(1);
		Thread worker = new Thread(() -> {
			long end = System.currentTimeMillis() + 300;
			while (System.currentTimeMillis() < end)
				;
			done.countDown();
			try {
				sampled.await();
			} catch (InterruptedException e) {
			}
		}, "busy/1 worker");
		ThreadPM pm = new ThreadPM();
		pm.setInformation("busy/1 CPU Usage %", "getConfigurationCPUUsage", "busy/1");
		worker.start();
		pm.getData();
		done.await();
		pm.getData();
		sampled.countDown();
		double average = ThreadPM.getAverageConfigCPUUSage().get("busy/1");
		assertTrue(average > 0, "average: " + average);
		assertEquals(average, ThreadPM.getAverageConfigCPUUSage().get("busy/1"));
	}

	@Test
	void aCounterEnabledTwiceIsSwitchedOffAtTheNodeWhenBothHoldersDisableIt() throws Exception {
		try (NodeHarness harness = NodeHarness.start(CFG)) {
			ConfigurableNodeImpl node = NodeHarness.node();
			StandInRegistry.startController(node);
			Services.setRegistry(StandInRegistry.of(node));
			try {
				PerformanceMonitorManagerImpl manager = new PerformanceMonitorManagerImpl();
				String server = node.getIdentifier();
				String program = server + "#" + manager.getServerInstanceId(server);
				manager.createMonitoringProgram(server, program, "Untitled", new User("usradm", 100), System.currentTimeMillis());
				manager.enableMonitor(server, program, "Used Heap Mem MB", "");
				manager.enableMonitor(server, program, "Used Heap Mem MB", "");
				manager.disableMonitor(server, program, "Used Heap Mem MB");
				assertTrue(PerformanceMonitorControllerImpl.getInstance().isRunningMonitors(program));
				manager.disableMonitor(server, program, "Used Heap Mem MB");
				assertFalse(PerformanceMonitorControllerImpl.getInstance().isRunningMonitors(program));
			} finally {
				Services.setRegistry(null);
			}
		}
	}
}

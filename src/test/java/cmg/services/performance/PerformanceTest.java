package cmg.services.performance;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.mapevent.MapEventFactory;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The manager's performance tool polls the counters of the nodes at its interval and appends them
 * to the performance logs under var/performance.
 */
class PerformanceTest {

	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=perf", "config.revision=1", "");

	static {
		// Loading StandInRegistry sets the manager port before the node is made.
		StandInRegistry.init();
	}

	@Test
	void collectingAppendsTheNodesCountersToTheLog() throws Exception {
		try (NodeHarness node = NodeHarness.start(CFG)) {
			// Without the controller the node has no predefined monitors, and no serverInfo line
			// would appear.
			StandInRegistry.startController(NodeHarness.node());
			Registry manager = StandInRegistry.of(NodeHarness.node());
			Services.setRegistry(manager);
			PerformanceImpl tool = null;
			try {
				// one transaction through the configuration: its counters count it
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "PH");
				fe.begin(MapEventFactory.createDummyMapEvent());
				Transaction done = fe.ended.poll(10, TimeUnit.SECONDS);
				assertNotNull(done);

				// The transaction has ended before collecting starts, so the first poll already
				// sees created as 1.
				tool = new PerformanceImpl();
				tool.setCollectingInterval(10000); // the interval meant for tests: next 10 s boundary
				tool.startPerformanceCollecting("Front-end and Back-end");

				// counters: time,node,component,configuration,activity type,counter,value
				assertNotNull(awaitLine("counters_", ",perf,,transactions.created,1"));
				// the node's predefined performance monitors: time,host,node,monitor,value
				assertNotNull(awaitLine("serverInfo_", "," + NodeHarness.node().getIdentifier() + ",Used Heap Mem MB,"));
			} finally {
				// tool is still null if setup failed before it was made.
				if (tool != null)
					tool.stopPerformanceCollecting();
				Services.setRegistry(null);
			}
		}
	}

	/** The first line of this hour's log of that kind containing the text, waiting up to 15 s. */
	private static String awaitLine(String log, String text) throws Exception {
		// 150 polls of 100 ms give 15 s: the next 10 s boundary plus time to write.
		for (int i = 0; i < 150; i++) {
			// named again each time: the wait may pass into the next hour's log
			File file = new File(Services.getVarPath(), "performance/" + log + new SimpleDateFormat("yyyyMMddHH").format(new Date()) + ".log");
			if (file.isFile())
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
					if (line.contains(text))
						return line;
			Thread.sleep(100);
		}
		// null makes the caller's assertNotNull fail with nothing found.
		return null;
	}
}

package cmg.services.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cmg.services.Services;
import cmg.services.mapevent.MapEventFactory;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The counter printer prints the counters of a configuration on a node, calculated by its counter
 * pattern, every interval.
 */
class CounterPrinterTest {

	static {
		// Loading StandInRegistry sets the manager port. This has to happen before the node is
		// made.
		StandInRegistry.init();
	}

	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=cp", "config.revision=1", "");

	@Test
	void printsTheCalculatedCountersAtItsInterval() throws Exception {
		try (NodeHarness node = NodeHarness.start(CFG)) {
			Services.setRegistry(StandInRegistry.of(NodeHarness.node()));
			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			try {
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "PH");
				// One transaction through PH, so transactions.created is 1 when printing starts.
				fe.begin(MapEventFactory.createDummyMapEvent());
				assertNotNull(fe.ended.poll(10, TimeUnit.SECONDS));

				File props = File.createTempFile("counterprinter", ".properties");
				props.deleteOnExit();
				Files.write(props.toPath(), String.join("\n",
						"nodename=" + NodeHarness.node().getIdentifier(),
						"configname=cp/1",
						"counterpattern=CALC_NONE | Created ; transactions.created, CALC_DIFF | Per period ; transactions.created[+]transactions.finished",
						"interval=1", "repeats=2", "").getBytes(StandardCharsets.UTF_8));

				// Output is captured here and restored in finally.
				System.setOut(new PrintStream(printed, true, "UTF-8"));
				CounterPrinter.main(new String[] { props.getPath() });
				String[] rows = null;
				// Waits up to 10 s. The second-last line must start with a four-digit year,
				// meaning both rows are complete.
				for (int i = 0; i < 100 && rows == null; i++) {
					Thread.sleep(100);
					String text = printed.toString("UTF-8"); // printf writes a row piece by piece: wait for its end
					String[] lines = text.split("\n");
					if (text.endsWith("\n") && lines.length >= 7 && lines[lines.length - 2].trim().matches("\\d{4}-.*"))
						rows = lines;
				}
				assertNotNull(rows, printed.toString("UTF-8"));
				// the heading, then one row per interval: time, Created, Per period
				String[] heading = rows[rows.length - 3].trim().split("\\s+");
				assertEquals("Time Created Per", String.join(" ", heading[0], heading[1], heading[2]));
				for (int row = rows.length - 2; row < rows.length; row++) {
					String[] values = rows[row].trim().split("\\s+");
					// The time takes two tokens, date and clock, so Created is at index 2 and Per
					// period at 3. Per period is 0 because no transaction starts or ends between
					// intervals.
					assertEquals("1", values[2]);
					assertEquals("0", values[3]);
				}
			} finally {
				System.setOut(out);
				Services.setRegistry(null);
			}
		}
	}
}

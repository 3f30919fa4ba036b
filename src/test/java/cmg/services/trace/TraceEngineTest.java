package cmg.services.trace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.logging.LoggerFactory;
import cmg.logging.profiles.ServerLogFileProfile;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * A node reads its transaction log back as one trace: the logged master transactions of a
 * configuration, the latest ten of them.
 */
class TraceEngineTest {

	/**
	 * CFG's name and config.revision make the configuration "tr/1", which is the name in the
	 * transaction logger and in getTrace.
	 */
	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=tr", "config.revision=1", "");

	@Test
	void theTransactionLogIsReadBackUpToTheLatestTenTransactions() throws Exception {
		try (NodeHarness node = NodeHarness.start(CFG)) {
			// the node's log files, as ConfigurableNodeImpl.localInitialize() sets them up, and the
			// configuration's transaction logger raised to log successful transactions
			LoggerFactory.getLoggerFactory().setupServerLogs(
					(ServerLogFileProfile) NodeHarness.node().getSystemSettings().getProfile(ServerLogFileProfile.class));
			Logger.getLogger("transaction.tr/1").setLevel(Level.INFO);

			TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "PH");
			// Twelve transactions, two more than the trace reads back, so that the boundary is
			// reached and older ones are discarded.
			for (int i = 0; i < 12; i++) {
				MapEvent event = MapEventFactory.createDummyMapEvent();
				event.addParameter("caller", "4711");
				fe.begin(event);
				assertNotNull(fe.ended.poll(10, TimeUnit.SECONDS));
			}
			// the log's buffer handler writes on its own thread
			Trace trace = null;
			// Polls every 100 ms for up to about ten seconds, until a trace reports its boundary
			// reached.
			for (int i = 0; i < 100 && (trace == null || !trace.isBoundaryReached()); i++) {
				Thread.sleep(100);
				trace = NodeHarness.node().getTrace("tr/1", null);
			}

			String xml = trace.getContentXML();
			assertEquals("", trace.getErrorMessages());
			// Splitting on the tag gives one piece more than there are tags, so this counts the
			// logged transactions.
			assertEquals(10, xml.split("<TransactionLog>").length - 1, xml);
			assertTrue(xml.contains("<description>Successful in tr/1/PH</description>"), xml);
			assertTrue(trace.getStatusMessages().contains("Boundary reached, discarded"), trace.getStatusMessages());
		}
	}
}

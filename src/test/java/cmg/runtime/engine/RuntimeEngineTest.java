package cmg.runtime.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import cmg.runtime.engine.session.JdbcSessionCollection;
import cmg.runtime.engine.session.SessionData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.counter.CounterHandler;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.commonpools.databasepool.DatabasePoolProfile;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Each configuration runs its transactions in its own runtime engine, sized by its job profile.
 * Sessions kept in MariaDB (127.0.0.1:3306, database test) are removed per configuration.
 */
class RuntimeEngineTest {

	private static String cfg(String name, String result) {
		return String.join("\n",
				"[SYSTEMS]", "PH=", "",
				"[PH]", "type=Parameter Handler", "id=ph-1",
				"ParameterHandlerProfile.commands=matrix:{Set# result# Event# " + result + "# Fixed value| }", "",
				"[OVERALL_PROPERTIES]", "name=" + name, "config.revision=1", "JobProfile.processingThreadPoolSize=3", "");
	}

	@Test
	void eachConfigurationRunsItsTransactionsInItsOwnEngine() throws Exception {
		try (NodeHarness a = NodeHarness.start(cfg("engine-a", "A")); NodeHarness b = NodeHarness.start(cfg("engine-b", "B"))) {
			RuntimeEngine engineA = a.getConfiguration().getRuntimeEngine();
			assertNotSame(engineA, b.getConfiguration().getRuntimeEngine());
			assertEquals(3, engineA.getProcessingThreadPoolSize());

			TestFrontEnd frontEnd = new TestFrontEnd(a.getConfiguration(), "PH");
			MapEvent event = a.getConfiguration().getEventFactory().createEvent();
			event.addParameter("caller", "4711");
			frontEnd.begin(event);

			Transaction done = frontEnd.ended.poll(10, TimeUnit.SECONDS);
			assertNotNull(done, "transaction did not end");
			assertEquals("A", String.valueOf(done.getEvent().getParameter("result")));
			assertEquals("4711", String.valueOf(done.getEvent().getParameter("caller")));
			assertEquals(1, CounterHandler.getInstance().getCounter("engine-a/1", "transactions.success").getValue());
			assertEquals(0, CounterHandler.getInstance().getCounter("engine-b/1", "transactions.started").getValue());
		}
	}

	@Test
	void aSplitOfASplitTransactionGetsAnIdOfItsOwn() throws Exception {
		try (NodeHarness node = NodeHarness.start(cfg("engine-split", "A"))) {
			MasterTransaction master = new TestFrontEnd(node.getConfiguration(), "PH").create();
			master.getTransactions().get(0).split().split();
			Set<String> ids = new HashSet<String>();
			for (Transaction t : master.getTransactions())
				ids.add(t.getFQId());
			assertEquals(3, ids.size(), ids.toString());
		}
	}

	@Test
	void removingTheSessionsOfOneConfigurationKeepsTheOthers() throws Throwable {
		DatabasePoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(DatabasePoolProfile.class);
		pool.parameterList.setMatrixValue(new Object[][] { { "JdbcSessionCollection", "com.mysql.jdbc.Driver", "127.0.0.1", "3306", "test",
				"root", "", "jdbc:mysql://<host>:<port>/<name>", "2" } });
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
				Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS SessionData2");
		}
		JdbcSessionCollection sessions = new JdbcSessionCollection();
		sessions.initialize();
		for (String conf : new String[] { "conf-a", "conf-b" }) {
			SessionData session = new SessionData("s-" + conf);
			session.setConfigurationID(conf);
			session.setTimeoutTime(System.currentTimeMillis() + 60000);
			Object context = sessions.beginTransaction();
			sessions.insert(context, session);
			sessions.commitTransaction(context);
		}
		assertEquals(1, sessions.removeFromConfig("conf-a"));
		assertNull(sessions.find("s-conf-a"));
		assertEquals("conf-b", sessions.find("s-conf-b").getConfigurationID());
	}
}

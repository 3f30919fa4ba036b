package cmg.services.tracer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.ConfigurableNode;
import cmg.services.Services;
import cmg.services.TraceManagerImpl;
import cmg.services.TracerNode;
import cmg.services.VMImpl;
import cmg.services.performance.StandInRegistry;
import cmg.services.trace.TraceCollection;
import cmg.services.tracer.common.ConfigSettings;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.TraceRecord;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.services.tracer.sqltables.SQLConfigSettings;
import cmg.services.tracer.sqltables.SQLTraceCollection;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

/**
 * Tracing on the tracer: a trace record sent to the TRACE.RECORDS queue of the tracer's JMS broker
 * (as a node's TraceDatabaseHandler sends it) is stored by the TraceHandlerServer in the trace
 * database (MariaDB on 127.0.0.1:3306, root, database test; tables made by the code), and the
 * TraceServerImpl reads it back and exports it as XML.
 */
class TraceServerTest {

	@Test
	void traceRecordOverJmsLandsInDatabaseAndIsExported() throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// the tracer's broker (TracerNodeImpl): tcp://<java.rmi.server.hostname>:2071
		File data = Files.createTempDirectory("activemq").toFile();
		BrokerService broker = new BrokerService();
		broker.setTmpDataDirectory(data);
		broker.setDataDirectoryFile(data);
		broker.setUseJmx(false);
		broker.setEnableStatistics(false);
		broker.addConnector("tcp://127.0.0.1:2071");
		broker.start();
		Logger logger = Logger.getLogger("tracer");
		// as TracerNodeImpl.startTracerServer() and startTracerHandler() create them
		TraceServerImpl server = new TraceServerImpl("com.mysql.jdbc.Driver", "test", "127.0.0.1", "3306",
				"jdbc:mysql://<host>:<port>/<name>", "root", "", 4, logger);
		TraceHandlerServer handler = new TraceHandlerServer("com.mysql.jdbc.Driver", "test", "127.0.0.1", "3306",
				"jdbc:mysql://<host>:<port>/<name>", "root", "", 3, logger);
		Connection connection = new ActiveMQConnectionFactory("tcp://127.0.0.1:2071").createConnection();
		try {
			String name = "tc" + System.nanoTime();
			int id = (int) (System.nanoTime() % 1000000) + 1000;
			assertTrue(server.insertNewTc(id, name, "2026-12-12", System.currentTimeMillis(), "test"));
			int colId = server.getTCForName(name).get(0).getId();

			TraceRecord record = new TraceRecord();
			record.traceColId = colId;
			record.tracecollectionName = name;
			record.masterTransactionID = 4711;
			record.masterTransactionNo = 1;
			record.masterTransactionState = "COMMITTED";
			record.masterTransactionDescription = "charging request";
			record.masterTransactionInitiator = "FE";
			TraceRecord.SingleTransactionRecord transaction = record.new SingleTransactionRecord();
			transaction.transactionNumber = 1;
			transaction.state = "COMMITTED";
			transaction.description = "FE to BE";
			transaction.originator = "FE";
			TraceRecord.MapEventEntry event = record.new MapEventEntry();
			event.mapEventNo = 1;
			event.sender = "FE";
			event.receiver = "BE";
			event.configName = "charging";
			TraceRecord.MapDetails parameter = record.new MapDetails();
			parameter.mapKey = "msisdn";
			parameter.mapValue = "46700000001";
			parameter.optype = "SET";
			event.parameters = new ArrayList<TraceRecord.MapDetails>(Collections.singletonList(parameter));
			transaction.mapEventEntry = new ArrayList<TraceRecord.MapEventEntry>(Collections.singletonList(event));
			record.singleTransaction = new ArrayList<TraceRecord.SingleTransactionRecord>(Collections.singletonList(transaction));
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue("TRACE.RECORDS"));
			producer.send(session.createObjectMessage(record));

			long end = System.currentTimeMillis() + 20000;
			while (server.getMasterTransactionIds(colId).isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(200);
			}
			assertEquals(1, server.getMasterTransactionIds(colId).size());
			String xml = new String(server.getDataToExport(name), StandardCharsets.UTF_8);
			assertTrue(xml.contains("charging request"), xml);
			assertTrue(xml.contains("46700000001"), xml);

			// two more records, one after the other, each with a map event that changed no parameter
			for (int no = 2; no <= 3; no++) {
				TraceRecord more = new TraceRecord();
				more.traceColId = colId;
				more.tracecollectionName = name;
				more.masterTransactionID = 4711 + no;
				more.masterTransactionNo = no;
				more.masterTransactionState = "COMMITTED";
				TraceRecord.SingleTransactionRecord single = more.new SingleTransactionRecord();
				single.transactionNumber = no;
				single.state = "COMMITTED";
				TraceRecord.MapEventEntry unchanged = more.new MapEventEntry();
				unchanged.mapEventNo = no;
				unchanged.configName = "charging";
				single.mapEventEntry = new ArrayList<TraceRecord.MapEventEntry>(Collections.singletonList(unchanged));
				more.singleTransaction = new ArrayList<TraceRecord.SingleTransactionRecord>(Collections.singletonList(single));
				handler.insertTraceRecordInDatabase(more);
			}
			assertEquals(3, server.getMasterTransactionIds(colId).size());
			assertTrue(server.deleteTraceCollection(name));
		} finally {
			connection.close();
			handler.close();
			server.close();
			broker.stop();
		}
	}

	@Test
	void collectionsOfAConfigComeBackOnceWithTheServerOfThatConfig() throws Exception {
		TraceServerImpl server = new TraceServerImpl("com.mysql.jdbc.Driver", "test", "127.0.0.1", "3306",
				"jdbc:mysql://<host>:<port>/<name>", "root", "", 4, Logger.getLogger("tracer"));
		ConnectionWrapper wrapper = server.getDbConnection();
		int id = (int) (System.nanoTime() % 1000000) + 1000;
		String config = "charging" + id;
		try {
			assertTrue(server.insertNewTc(id, "tc" + id, config, System.currentTimeMillis(), "test"));
			// the config's settings and another config's, each on its own server
			for (int no = 0; no < 2; no++) {
				SQLConfigSettings.getInsertIntoTableStmt(null, wrapper, new ConfigSettings(id + no, no == 0 ? config : "other" + id,
						1, System.currentTimeMillis(), new byte[0], "", 1, "server" + no, "")).executeUpdate();
			}
			ResultSet rs = SQLTraceCollection.getSelectTraceColStmtForConfigNameFromTable(null, wrapper, config).executeQuery();
			assertTrue(rs.next());
			assertEquals("tc" + id, rs.getString(2));
			assertEquals("server0", rs.getString(5));
			assertFalse(rs.next());
		} finally {
			wrapper.getConnection().createStatement().executeUpdate("DELETE FROM ConfigSettings WHERE ConfigId IN (" + id + ", " + (id + 1) + ")");
			server.returnDbConnection(wrapper);
			server.deleteTraceCollection("tc" + id);
			server.close();
		}
	}

	/**
	 * The manager's trace manager, made as the manager makes it (with no licence it is not
	 * exported), over a tracer that keeps 150 rows and has filter f (100 rows, config c on
	 * server1) active with collection tc. While fault is set every tracer call throws it.
	 */
	private static TraceManagerImpl traceManager(AtomicReference<Exception> fault) throws Exception {
		FilterSettings filter = new FilterSettings("f", "server1", "c", 100, 1, true, new HashSet<String>(),
				new HashSet<String>(), new Vector<String[]>(), 0, 0);
		Hashtable<String, String> active = new Hashtable<String, String>();
		active.put("f", "tc");
		TracerNode tracer = (TracerNode) Proxy.newProxyInstance(TracerNode.class.getClassLoader(),
				new Class[] { TracerNode.class }, (proxy, method, args) -> {
					if (method.getName().equals("getIdentifier"))
						return "tracer";
					if (fault.get() != null)
						throw fault.get();
					switch (method.getName()) {
					case "getMaxLimit":
						return 150;
					case "getFilterSettings":
						return filter;
					case "getActiveFiltersTraceColList":
						return active;
					case "getTraceCollection":
						return "tc".equals(args[0]) ? new TraceCollection(7, "tc", 1, "c", "f", 0L) : null;
					case "getMaxOfAll":
						return new int[] { 41 };
					case "insertNewTc":
					case "getDb_full":
						return method.getName().equals("insertNewTc");
					default:
						return method.getReturnType() == int.class ? 0 : null;
					}
				});
		ConfigurableNode server = (ConfigurableNode) Proxy.newProxyInstance(ConfigurableNode.class.getClassLoader(),
				new Class[] { ConfigurableNode.class },
				(proxy, method, args) -> method.getName().equals("getIdentifier") ? "server1" : null);
		if (VMImpl.local == null)
			VMImpl.local = new VMImpl(0, "manager");
		Services.setRegistry(StandInRegistry.of(tracer, server));
		return new TraceManagerImpl();
	}

	@Test
	void filterStoppedWhileTheTracerIsUnreachableGivesBackItsRows() throws Exception {
		AtomicReference<Exception> fault = new AtomicReference<Exception>();
		TraceManagerImpl manager = traceManager(fault);
		// finds the tracer and restarts f, which reserves 100 of the 150 rows
		manager.new TraceStateChecker().run();
		assertTrue(manager.getActiveFilters().containsKey("f"));
		fault.set(new RemoteException("tracer unreachable"));
		manager.stopTrace("f");
		fault.set(null);
		try {
			assertNull(manager.startTrace("tc2", "f"));
		} finally {
			manager.stopTrace("f");
		}
	}

	@Test
	void filtersRestartedAfterAPassingTracerErrorReserveTheirRowsOnce() throws Exception {
		AtomicReference<Exception> fault = new AtomicReference<Exception>();
		TraceManagerImpl manager = traceManager(fault);
		TraceManagerImpl.TraceStateChecker checker = manager.new TraceStateChecker();
		// finds the tracer and restarts f, which reserves 100 of the 150 rows
		checker.run();
		fault.set(new ConnectionException("tracer database connection lost"));
		checker.run();
		fault.set(null);
		// the tracer is still there: f is restarted
		checker.run();
		try {
			assertTrue(manager.getActiveFilters().containsKey("f"), "f is not restarted");
		} finally {
			manager.stopTrace("f");
		}
	}
}

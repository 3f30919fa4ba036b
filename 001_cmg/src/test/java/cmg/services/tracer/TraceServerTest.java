package cmg.services.tracer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.trace.TraceCollection;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * The tracer's trace database on MariaDB (127.0.0.1:3306, root, database test), set up the way
 * TracerNodeImpl.startTracerServer() does it.
 */
class TraceServerTest {

	@Test
	void tablesAreMadeAndATraceCollectionIsReadBackAndExported() throws Exception {
		System.setProperty("cmg.path.etc", Files.createTempDirectory("etc").toString());
		// TracerNodeImpl: new TraceServerImpl(driverName, dbName, hostName, port, dbUrl, user, passwd, 4, logger)
		TraceServerImpl server = new TraceServerImpl("com.mysql.jdbc.Driver", "test", "127.0.0.1", "3306",
				"jdbc:mysql://<host>:<port>/<name>", "root", "", 4, Logger.getLogger("test"));
		try {
			String name = "tc" + System.nanoTime();
			assertTrue(server.insertNewTc(0, name, "2026-12-12", System.currentTimeMillis(), "made by the test"));

			Vector<TraceCollection> found = server.getTCForName(name);
			assertEquals(1, found.size());
			assertEquals(name, found.get(0).getName());
			String xml = new String(server.getDataToExport(name), StandardCharsets.UTF_8);
			assertTrue(xml.contains(name), xml);
			assertTrue(server.deleteTraceCollection(name));
		} finally {
			server.close();
		}
	}
}

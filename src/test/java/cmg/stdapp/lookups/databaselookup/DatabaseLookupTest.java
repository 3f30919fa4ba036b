package cmg.stdapp.lookups.databaselookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.commonpools.databasepool.DatabasePoolProfile;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Database Lookup on MariaDB (127.0.0.1:3306, database test) in a node behind an Elisa XML F-E:
 * a SELECT with an event value adds the columns to the event, TIMESTAMP and TIME ones with their time
 * of day; no row gives result code 1; a prepared query whose Integer value the event lacks gives a
 * parameter error (2), and a query of a missing table an SQL error (2).
 */
class DatabaseLookupTest {

	@Test
	void selectWithEventValuesReturnsColumnsIntoTheEvent() throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
				Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS p1314_lookup");
			s.execute("CREATE TABLE p1314_lookup (id INT PRIMARY KEY, name VARCHAR(40), balance INT)");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO p1314_lookup VALUES (?, ?, ?)")) {
				p.setInt(1, 7);
				p.setString(2, "alice");
				p.setInt(3, 250);
				p.executeUpdate();
			}
		}
		DatabasePoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(DatabasePoolProfile.class);
		pool.parameterList.setMatrixValue(new Object[][] { { "testdb", "com.mysql.jdbc.Driver", "127.0.0.1", "3306", "test", "root", "",
				"jdbc:mysql://<host>:<port>/<name>", "4" } });

		int port = ElisaClient.freePort();
		String sql = "SELECT name, balance FROM p1314_lookup WHERE id = ${XMLRequest.q@id}";
		String cfg = "[SYSTEMS]\nFE=\nDBL=\nOUT=\n\n" + ElisaClient.frontEnd(port, "DBL")
				+ "[DBL]\ntype=Database Lookup\noutStream=OUT\nDatabaseLookupProfile.poolId=testdb\nDatabaseLookupProfile.isMigrated=true\n"
				+ "DatabaseLookupEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(sql) + "\n\n"
				+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# DbLookUpResultCode# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# name# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# balance# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=dbl\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok r=\"0/alice/250\"/>", ElisaClient.call(port, "<q id=\"7\"/>"));
			assertEquals("<ok r=\"1/null/null\"/>", ElisaClient.call(port, "<q id=\"8\"/>"));
		}
	}

	@Test
	void aMissingIntegerValueOfAPreparedQueryIsAParameterError() throws Exception {
		assertEquals("<ok r=\"2/The SQL query was not executed. Unable to find the Map Event Parameter XMLRequest.q@id.\"/>",
				answer("SELECT name FROM p1314_lookup WHERE id = ${XMLRequest.q@id}:Integer:", "<q/>", "DbLookUpResultDesc"));
	}

	@Test
	void timestampAndTimeColumnsKeepTheirTimeOfDay() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
				Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS p1314_stamp");
			s.execute("CREATE TABLE p1314_stamp (id INT PRIMARY KEY, seen TIMESTAMP, at TIME)");
			s.execute("INSERT INTO p1314_stamp VALUES (1, '2024-05-06 07:08:09', '10:11:12')");
		}
		assertEquals("<ok r=\"0/2024-05-06 07:08:09.0/10:11:12\"/>",
				answer("SELECT seen, at FROM p1314_stamp WHERE id = ${XMLRequest.q@id}", "<q id=\"1\"/>", "seen", "at"));
	}

	@Test
	void aMalformedQueryIsAnSqlError() throws Exception {
		String answer = answer("SELECT name FROM p1314_nosuch WHERE id = ${XMLRequest.q@id}", "<q id=\"7\"/>", "DbLookUpResultDesc");
		assertTrue(answer.startsWith("<ok r=\"2/Unable to read data from Database."), answer);
	}

	/** Runs sql in a Database Lookup behind an Elisa XML F-E; answers the result code and the named event values. */
	private static String answer(String sql, String request, String... names) throws Exception {
		DatabasePoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(DatabasePoolProfile.class);
		pool.parameterList.setMatrixValue(new Object[][] { { "testdb", "com.mysql.jdbc.Driver", "127.0.0.1", "3306", "test", "root", "",
				"jdbc:mysql://<host>:<port>/<name>", "4" } });
		StringBuilder commands = new StringBuilder("Set# XMLResponse.ok@r# Event# DbLookUpResultCode# Event");
		for (String name : names)
			commands.append("| Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# ").append(name).append("# Event");
		int port = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nDBL=\nOUT=\n\n" + ElisaClient.frontEnd(port, "DBL")
				+ "[DBL]\ntype=Database Lookup\noutStream=OUT\nDatabaseLookupProfile.poolId=testdb\nDatabaseLookupProfile.isMigrated=true\n"
				+ "DatabaseLookupEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(sql) + "\n\n"
				+ "[OUT]\ntype=Parameter Handler\noutStream=FE\nParameterHandlerProfile.commands=matrix:{" + commands + "}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=dbl\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			return ElisaClient.call(port, request);
		}
	}
}

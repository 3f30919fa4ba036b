package cmg.stdapp.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.commonpools.databasepool.DatabasePoolProfile;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Database Distributors on MariaDB (127.0.0.1:3306, database test) in a node behind an Elisa XML
 * F-E: a Value Router sends each request to the distributor of its command (Insert, Update,
 * Delete, Insert/Update); OUT answers result code / rows affected; the table holds the result.
 */
class DatabaseDistributorTest {

	/**
	 * Same host, port and database as the pool row testdb set below, so the test can read back
	 * what the distributors wrote.
	 */
	static final String URL = "jdbc:mysql://127.0.0.1:3306/test";

	/** Makes the node's database pool row testdb point at the test database. */
	static void testPool() throws Exception {
		DatabasePoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(DatabasePoolProfile.class);
		// This replaces the whole pool table with one row, and every distributor's poolId=testdb
		// resolves to it.
		pool.parameterList.setMatrixValue(new Object[][] { { "testdb", "com.mysql.jdbc.Driver", "127.0.0.1", "3306", "test", "root", "",
				"jdbc:mysql://<host>:<port>/<name>", "4" } });
	}

	/**
	 * Section of one distributor on table p1314_dbd that maps the request's id and name attributes
	 * to the columns of the same names.
	 */
	private static String distributor(String name, String command) {
		return "[" + name + "]\ntype=Database Distributor\noutStream=OUT\nDatabaseDistributorProfile.poolId=testdb\nDatabaseDistributorProfile.isMigrated=true\n"
				+ "DatabaseDistributorProfile.tableName=p1314_dbd\nDatabaseDistributorProfile.commandList=" + command + "\n"
				+ "DatabaseDistributorProfile.parameterList=matrix:{${XMLRequest.db@id}# id# Number# Yes| ${XMLRequest.db@name}# name# String# No}\n\n";
	}

	@Test
	void insertUpdateDeleteAndInsertOrUpdateRowsFromEventValues() throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement s = c.createStatement()) {
			// The table is recreated so each run starts empty, because the final check expects
			// exactly the rows these calls leave.
			s.execute("DROP TABLE IF EXISTS p1314_dbd");
			s.execute("CREATE TABLE p1314_dbd (id INT PRIMARY KEY, name VARCHAR(40))");
		}
		testPool();
		int port = ElisaClient.freePort();
		// The route is the cmd attribute itself, so cmd must name one of VR's outStreams.
		String route = "public void initialize() {}\n"
				+ "public String getRouteDestination(DataObject data) throws Exception {\n"
				+ "  return data.getValueAsString(\"XMLRequest.db@cmd\");\n}\n";
		// DEL2 is a Delete whose parameter list gets an extra first row x. OUT builds r as "result
		// code/rows affected", so "0/1" means code 0 and one row.
		String cfg = "[SYSTEMS]\nFE=\nVR=\nINS=\nUPD=\nDEL=\nIU=\nDEL2=\nOUT=\n\n" + ElisaClient.frontEnd(port, "VR")
				+ "[VR]\ntype=Value Router\noutStream=INS,UPD,DEL,IU,DEL2\nValueRouterProfile.exceptionRoute=FILTER_OUT\n"
				+ "ValueRouterEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(route) + "\n\n"
				+ distributor("INS", "Insert") + distributor("UPD", "Update") + distributor("DEL", "Delete")
				+ distributor("IU", "Insert/Update")
				+ distributor("DEL2", "Delete").replace("matrix:{", "matrix:{x# # String# No| ")
				+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# DbDistrResultCode# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# DbDistrRowsAffected# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=dbd\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			// Trace: IU inserts 1=a, UPD makes it 1=b, INS adds 2=c, IU on the existing 2 updates
			// it to d, DEL removes 1, INS adds 3, DEL2 removes 3. Each call touches one row.
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"IU\" id=\"1\" name=\"a\"/>"));
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"UPD\" id=\"1\" name=\"b\"/>"));
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"INS\" id=\"2\" name=\"c\"/>"));
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"IU\" id=\"2\" name=\"d\"/>"));
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"DEL\" id=\"1\" name=\"b\"/>"));
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"INS\" id=\"3\" name=\"e\"/>"));
			assertEquals("<ok r=\"0/1\"/>", ElisaClient.call(port, "<db cmd=\"DEL2\" id=\"3\" name=\"e\"/>"));
		}
		StringBuilder rows = new StringBuilder();
		try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT id, name FROM p1314_dbd ORDER BY id")) {
			while (rs.next())
				rows.append(rs.getInt(1)).append('=').append(rs.getString(2)).append(';');
		}
		// Only the row updated by the second IU remains.
		assertEquals("2=d;", rows.toString());
	}
}

package cmg.stdapp.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.stdapp.commonpools.databasepool.DatabasePoolProfile;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Container in a node. Persistent: entities of PCONT are rows of a table in MariaDB (127.0.0.1:3306,
 * database test). Expiry: NEW (behind FE) keeps an entity in CONT, whose entities live one second;
 * on expiry CONT removes it and starts a transaction with its data (Remove &amp; Send MapEvent),
 * which EXP records as an entity of CONT2; SEL (behind FE2) answers from CONT2.
 */
class ContainerTest {

	/** Points the pool testdb at the database test on loopback and drops the table, if one is named. */
	static void useTestDatabase(String table) throws Exception {
		DatabasePoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(DatabasePoolProfile.class);
		pool.parameterList.setMatrixValue(new Object[][] { { "testdb", "com.mysql.jdbc.Driver", "127.0.0.1", "3306", "test", "root", "",
				"jdbc:mysql://<host>:<port>/<name>", "4" } });
		if (table == null)
			return;
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
				Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS " + table);
		}
	}

	/**
	 * A persistent container PCONT in the table, NEW (behind FE on port) storing an entity with its
	 * name, and SEL (behind FE2 on port2) answering the name.
	 */
	static String storeAndSelect(int port, int port2, String table, String name) {
		return "[SYSTEMS]\nFE=\nNEW=\nPCONT=\nFE2=\nSEL=\n\n" + ElisaClient.frontEnd(port, "NEW")
				+ ElisaClient.frontEnd(port2, "SEL").replace("[FE]", "[FE2]")
				+ "[PCONT]\ntype=Container\nExtendedContainerProfile.life=60\nExtendedContainerProfile.onExpire=Remove\n"
				+ "PersistentContainerProfile.isPersistent=true\nPersistentContainerProfile.poolId=testdb\n"
				+ "PersistentContainerProfile.tableName=" + table + "\nPersistentContainerProfile.isMigrated=true\n\n"
				+ "[NEW]\ntype=Parameter Handler\noutStream=FE\nEntityProfile.action=Create\n"
				+ "EntityProfile.entityKey=XMLRequest.e@id\nEntityProfile.containerName=PCONT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# name# Entity# XMLRequest.e@name# Event| "
				+ "Set# XMLResponse.ok@r# Event# stored# Fixed value}\n\n"
				+ "[SEL]\ntype=Parameter Handler\noutStream=FE2\nEntityProfile.action=Select\n"
				+ "EntityProfile.entityKey=XMLRequest.s@id\nEntityProfile.containerName=PCONT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@name# Event# name# Entity}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	@Test
	void persistentEntitiesAreKeptInTheDatabase() throws Exception {
		useTestDatabase("p1314_pcont");
		int port = ElisaClient.freePort();
		int port2 = ElisaClient.freePort();
		String cfg = storeAndSelect(port, port2, "p1314_pcont", "pcont");
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok r=\"stored\"/>", ElisaClient.call(port, "<e id=\"p1\" name=\"dave\"/>"));
			assertEquals("<ok name=\"dave\"/>", ElisaClient.call(port2, "<s id=\"p1\"/>"));
		}
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
				Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM p1314_pcont")) {
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	void oneLevelEntitiesKeepDataOverAKilobyte() throws Exception {
		useTestDatabase("p1314_olcont");
		int port = ElisaClient.freePort();
		int port2 = ElisaClient.freePort();
		String name = "n".repeat(2000);
		String cfg = storeAndSelect(port, port2, "p1314_olcont", "olcont");
		System.setProperty("OneLevelEntity", "yes");
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok r=\"stored\"/>", ElisaClient.call(port, "<e id=\"p2\" name=\"" + name + "\"/>"));
			assertEquals("<ok name=\"" + name + "\"/>", ElisaClient.call(port2, "<s id=\"p2\"/>"));
		} finally {
			System.clearProperty("OneLevelEntity");
		}
	}

	@Test
	void updatingAnAbsentOneLevelEntityTellsItDoesNotExist() throws Exception {
		useTestDatabase(null);
		String cfg = "[SYSTEMS]\nPCONT=\n\n[PCONT]\ntype=Container\nExtendedContainerProfile.life=60\n"
				+ "ExtendedContainerProfile.onExpire=Remove\nPersistentContainerProfile.isPersistent=true\n"
				+ "PersistentContainerProfile.poolId=testdb\nPersistentContainerProfile.tableName=p1314_olupd\n"
				+ "PersistentContainerProfile.isMigrated=true\n\n[OVERALL_PROPERTIES]\nname=olupd\nconfig.revision=1\n";
		System.setProperty("OneLevelEntity", "yes");
		try (NodeHarness node = NodeHarness.start(cfg)) {
			ContainerManagerImpl cont = node.activity("PCONT");
			EntityException e = assertThrows(EntityException.class, () -> cont.updateEntity(cont.createEntity("absent")));
			assertEquals(EntityException.ENTITY_NOT_EXIST, e.getCode());
		} finally {
			System.clearProperty("OneLevelEntity");
		}
	}

	@Test
	void expiredEntityStartsATransactionWithItsData() throws Exception {
		int port = ElisaClient.freePort();
		int port2 = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nNEW=\nCONT=\nEXP=\nCONT2=\nFE2=\nSEL=\n\n" + ElisaClient.frontEnd(port, "NEW")
				+ ElisaClient.frontEnd(port2, "SEL").replace("[FE]", "[FE2]")
				+ "[CONT]\ntype=Container\noutStream=EXP\nExtendedContainerProfile.life=1\n"
				+ "ExtendedContainerProfile.onExpire=Remove & Send MapEvent\n\n"
				+ "[CONT2]\ntype=Container\nExtendedContainerProfile.life=60\nExtendedContainerProfile.onExpire=Remove\n\n"
				+ "[NEW]\ntype=Parameter Handler\noutStream=FE\nEntityProfile.action=Create\n"
				+ "EntityProfile.entityKey=XMLRequest.e@id\nEntityProfile.containerName=CONT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# name# Entity# XMLRequest.e@name# Event| "
				+ "Set# XMLResponse.ok@r# Event# stored# Fixed value}\n\n"
				+ "[EXP]\ntype=Parameter Handler\nEntityProfile.action=Create\nEntityProfile.entityKey=name\n"
				+ "EntityProfile.containerName=CONT2\nParameterHandlerProfile.commands=matrix:{Set# gone# Entity# yes# Fixed value}\n\n"
				+ "[SEL]\ntype=Parameter Handler\noutStream=FE2\nEntityProfile.action=Select\n"
				+ "EntityProfile.entityKey=XMLRequest.s@name\nEntityProfile.containerName=CONT2\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@gone# Event# gone# Entity}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=cont\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok r=\"stored\"/>", ElisaClient.call(port, "<e id=\"k1\" name=\"carol\"/>"));
			String answer = null;
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end && !"<ok gone=\"yes\"/>".equals(answer)) {
				Thread.sleep(500);
				answer = ElisaClient.call(port2, "<s name=\"carol\"/>");
			}
			assertEquals("<ok gone=\"yes\"/>", answer);
		}
	}
}

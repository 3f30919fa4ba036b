package cmg.stdapp.lookups.lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.stdapp.commonpools.lookuppool.LookupPoolProfile;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Lookup in a node behind an Elisa XML F-E. DNS, with a resolver on loopback written here that
 * knows one name: the A record of the queried name is added to the event; an unknown name gives
 * LookUpResultCode 1. LDAP, with an in-memory directory server on loopback: the attributes of the
 * entry named by an event value are added to the event; an unknown entry gives LookUpResultCode 1.
 * A pool whose service is written DNS is looked up as dns; a Lookup with no connection type gives 1.
 */
class LookUpTest {

	/** Answers A queries for host.test. with 10.1.2.3, any other name with NXDOMAIN. */
	private static DatagramSocket resolver() throws Exception {
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			byte[] buf = new byte[512];
			while (!socket.isClosed()) {
				try {
					DatagramPacket q = new DatagramPacket(buf, buf.length);
					socket.receive(q);
					StringBuilder name = new StringBuilder();
					int i = 12;
					while (buf[i] != 0) {
						name.append(new String(buf, i + 1, buf[i], StandardCharsets.US_ASCII)).append('.');
						i += buf[i] + 1;
					}
					int questionEnd = i + 5;
					boolean known = name.toString().equalsIgnoreCase("host.test.");
					ByteArrayOutputStream a = new ByteArrayOutputStream();
					a.write(buf, 0, 2);
					a.write(new byte[] { (byte) 0x81, (byte) (known ? 0x80 : 0x83), 0, 1, 0, (byte) (known ? 1 : 0), 0, 0, 0, 0 });
					a.write(buf, 12, questionEnd - 12);
					if (known)
						a.write(new byte[] { (byte) 0xC0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 10, 1, 2, 3 });
					socket.send(new DatagramPacket(a.toByteArray(), a.size(), q.getSocketAddress()));
				} catch (Exception e) {
					return;
				}
			}
		}, "test-dns");
		t.setDaemon(true);
		t.start();
		return socket;
	}

	@Test
	void dnsQueryAddsTheRecordToTheEvent() throws Exception {
		try (DatagramSocket dns = resolver()) {
			LookupPoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(LookupPoolProfile.class);
			pool.parameterList.setMatrixValue(new Object[][] { { "testdns", "dns", "dns://127.0.0.1:" + dns.getLocalPort(), "2", "2000", "1" } });
			int port = ElisaClient.freePort();
			String cfg = "[SYSTEMS]\nFE=\nLU=\nOUT=\n\n" + ElisaClient.frontEnd(port, "LU")
					+ "[LU]\ntype=Lookup\noutStream=OUT\nLookUpProfile.poolId=testdns\nLookUpProfile.connectionType=dns\n"
					+ "LookUpProfile.isMigrated=true\nLookUpProfile.dnsQType=A\nLookUpProfile.dnsQClass=IN\n"
					+ "LookUpProfile.dnsQName=XMLRequest.q@host\nLookUpProfile.parameterList=matrix:{A# ip}\n\n"
					+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# LookUpResultCode# Event| "
					+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# ip# Event}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=lookup\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				assertEquals("<ok r=\"0/10.1.2.3\"/>", ElisaClient.call(port, "<q host=\"host.test\"/>"));
				assertEquals("<ok r=\"1/null\"/>", ElisaClient.call(port, "<q host=\"other.test\"/>"));
			}
		}
	}

	@Test
	void upperCaseDnsPoolIsLookedUpAndABlankTypeIsAnError() throws Exception {
		try (DatagramSocket dns = resolver()) {
			LookupPoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(LookupPoolProfile.class);
			pool.parameterList.setMatrixValue(new Object[][] { { "updns", "DNS", "dns://127.0.0.1:" + dns.getLocalPort(), "2", "2000", "1" } });
			for (String[] typeAndAnswer : new String[][] { { "Undefined", "0/10.1.2.3" }, { "", "1/null" } }) {
				int port = ElisaClient.freePort();
				String cfg = "[SYSTEMS]\nFE=\nLU=\nOUT=\n\n" + ElisaClient.frontEnd(port, "LU")
						+ "[LU]\ntype=Lookup\noutStream=OUT\nLookUpProfile.poolId=updns\nLookUpProfile.connectionType=" + typeAndAnswer[0]
						+ "\nLookUpProfile.isMigrated=true\nLookUpProfile.dnsQType=A\nLookUpProfile.dnsQClass=IN\n"
						+ "LookUpProfile.dnsQName=XMLRequest.q@host\nLookUpProfile.parameterList=matrix:{A# ip}\n\n"
						+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
						+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# LookUpResultCode# Event| "
						+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# ip# Event}\n\n"
						+ "[OVERALL_PROPERTIES]\nname=uplookup\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
				try (NodeHarness node = NodeHarness.start(cfg)) {
					assertEquals("<ok r=\"" + typeAndAnswer[1] + "\"/>", ElisaClient.call(port, "<q host=\"host.test\"/>"));
				}
			}
		}
	}

	@Test
	void ldapSearchFillsTheEvent() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=test");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=test", "objectClass: domain", "dc: test");
		ldap.add("dn: cn=alice,dc=test", "objectClass: person", "cn: alice", "sn: Smith", "telephoneNumber: 4711");
		ldap.startListening();
		try {
			LookupPoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(LookupPoolProfile.class);
			pool.parameterList.setMatrixValue(new Object[][] { { "testldap", "ldap", "ldap://127.0.0.1:" + ldap.getListenPort(), "2", "2000", "" } });
			int port = ElisaClient.freePort();
			String cfg = "[SYSTEMS]\nFE=\nLU=\nOUT=\n\n" + ElisaClient.frontEnd(port, "LU")
					+ "[LU]\ntype=Lookup\noutStream=OUT\nLookUpProfile.poolId=testldap\nLookUpProfile.connectionType=ldap\n"
					+ "LookUpProfile.isMigrated=true\nLookUpProfile.ldapDN=XMLRequest.q@dn\nLookUpProfile.ldapAttributes=sn,telephoneNumber\n"
					+ "LookUpProfile.parameterList=matrix:{sn# name| telephoneNumber# phone}\n\n"
					+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# LookUpResultCode# Event| "
					+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# name# Event| "
					+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# phone# Event}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=ldaplookup\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				assertEquals("<ok r=\"0/Smith/4711\"/>", ElisaClient.call(port, "<q dn=\"cn=alice,dc=test\"/>"));
				assertEquals("<ok r=\"1/null/null\"/>", ElisaClient.call(port, "<q dn=\"cn=bob,dc=test\"/>"));
			}
		} finally {
			ldap.shutDown(true);
		}
	}
}

package cmg.stdapp.snmp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import cmg.stdapp.gtp.gtpprime.backend.GTPBackendTest;
import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * SNMP collector in a node: an SNMPv1 trap sent to its port becomes a MapEvent with one parameter
 * per varbind (named by its OID) and the enterprise; a parameter handler maps them into a CDR that a
 * GTPP B-E sends to a CGF written here, which shows the values the event carried.
 */
class SNMPCollectorTest {

	@Test
	void trapBecomesMapEvent() throws Exception {
		int trapPort = GTPBackendTest.freePort();
		String keep = Files.createTempDirectory("snmp").toString();
		try (DatagramSocket cgf = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			// A missing record fails the test after 10 s instead of hanging it.
			cgf.setSoTimeout(10000);
			String cfg = "[SYSTEMS]\nTRAPS=\nMAP=\nGTPP=\n\n"
					+ "[TRAPS]\ntype=SNMP\noutStream=MAP\nSnmpCollProfile.portNumber=" + trapPort
					+ "\nSnmpCollProfile.community=public\n\n"
					+ "[MAP]\ntype=Parameter Handler\noutStream=GTPP\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# recordType# Event# TrapType# Event| "
					+ "Set# servedUser# Event# 1.3.6.1.4.1.193.1.1# Event| Set# sessionId# Event# Oid# Event}\n\n"
					+ GTPBackendTest.gtpp("GTPP", cgf.getLocalPort(), keep)
					+ "[OVERALL_PROPERTIES]\nname=snmp\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg);
					Snmp agent = new Snmp(new DefaultUdpTransportMapping())) {
				PDUv1 trap = new PDUv1();
				trap.setType(PDU.V1TRAP);
				trap.setEnterprise(new OID("1.3.6.1.4.1.193.110.2.10.2.0"));
				// Generic trap 6 (enterpriseSpecific) is the TrapType the handler copies into
				// recordType, hence cdr(6, ...).
				trap.setGenericTrap(6);
				trap.setSpecificTrap(1);
				trap.add(new VariableBinding(new OID("1.3.6.1.4.1.193.1.1"), new OctetString("hello")));
				CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
						new UdpAddress("127.0.0.1/" + trapPort), new OctetString("public"));
				target.setVersion(SnmpConstants.version1);
				agent.send(trap, target);

				DatagramPacket in = new DatagramPacket(new byte[4096], 4096);
				cgf.receive(in);
				// The receive buffer is 4096 octets; only the received length is kept for
				// comparison.
				byte[] drt = Arrays.copyOf(in.getData(), in.getLength());
				GTPBackendTest.accept(cgf, in);
				assertArrayEquals(cdr(6, "hello", "1.3.6.1.4.1.193.110.2.10.2.0"), GTPBackendTest.record(drt));
			}
		}
	}

	/** The CDR of the test module for these values. */
	private static byte[] cdr(int recordType, String user, String session) {
		// Each field is a context tag, one length octet, then the value. One length octet only
		// covers values under 128 octets, and recordType must fit in one octet.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0x80);
		body.write(1);
		body.write(recordType);
		byte[] u = user.getBytes(StandardCharsets.US_ASCII);
		body.write(0x81);
		body.write(u.length);
		body.write(u, 0, u.length);
		byte[] s = session.getBytes(StandardCharsets.US_ASCII);
		body.write(0x82);
		body.write(s.length);
		body.write(s, 0, s.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The outer tag 0x74 wraps the body, again with a single length octet.
		out.write(0x74);
		out.write(body.size());
		out.write(body.toByteArray(), 0, body.size());
		return out.toByteArray();
	}
}

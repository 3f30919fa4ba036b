package cmg.stdapp.netflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.container.ContainerManagerImpl;
import cmg.stdapp.container.Entity;
import cmg.stdapp.gtp.gtpprime.backend.GTPBackendTest;
import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * NetFlow collector in a node: each flow record becomes one MapEvent, which STORE keeps as an entity
 * of CONT under the flow's source address. v5: a datagram with two flows from a router on loopback.
 * v9 (licence CXC4010200/170, refused here): behind the check, the test builds the packets the
 * message factory would build from a template datagram and then a data datagram with two flows, and
 * hands their events on as the collector thread does.
 */
class NetflowCollectorTest {

	@Test
	void v5DatagramBecomesOneEventPerFlow() throws Exception {
		int port = GTPBackendTest.freePort();
		try (NodeHarness node = NodeHarness.start(cfg("netflow5", port, "OrigingIP", "Set# dst# Entity# DestinationIP# Event| "
				+ "Set# packets# Entity# PacketsIn# Event| Set# router# Entity# sourceHostName# Event"));
				DatagramSocket router = new DatagramSocket()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The v5 header is 24 bytes: version, record count, uptime, seconds, nanoseconds,
			// sequence and engine fields.
			out.writeShort(5);
			out.writeShort(2); // flows
			out.writeInt(100000); // sysUptime
			// Unix seconds, truncated to int.
			out.writeInt((int) (System.currentTimeMillis() / 1000));
			out.writeInt(0);
			out.writeInt(1); // flow sequence
			out.writeInt(0); // engine type, id, sampling
			v5Record(out, new int[] { 10, 1, 2, 3 }, new int[] { 10, 9, 9, 9 }, 7);
			v5Record(out, new int[] { 10, 1, 2, 4 }, new int[] { 10, 8, 8, 8 }, 11);
			router.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), InetAddress.getLoopbackAddress(), port));

			// Each flow is checked as its own entity, keyed by source address; router is the
			// sender on loopback.
			for (String[] flow : new String[][] { { "10.1.2.3", "10.9.9.9", "7" }, { "10.1.2.4", "10.8.8.8", "11" } }) {
				MapEvent stored = entity(node, flow[0]);
				assertEquals(flow[1], stored.getParameter("dst"));
				assertEquals(flow[2], stored.getParameter("packets"));
				assertEquals("127.0.0.1", stored.getParameter("router"));
			}
			// Exactly two entities: one per flow and nothing extra.
			assertEquals(2, ((ContainerManagerImpl) node.activity("CONT")).getNumberOfEntities());
		}
	}

	@Test
	void v9TemplateThenDataBecomeOneEventPerFlow() throws Exception {
		// Nothing is sent to this port; the v9 datagrams are decoded directly below.
		try (NodeHarness node = NodeHarness.start(cfg("netflow9", GTPBackendTest.freePort(), "IPV4_SRC_ADDR",
				"Set# dst# Entity# IPV4_DST_ADDR# Event| Set# port# Entity# L4_DST_PORT# Event| Set# packets# Entity# IN_PKTS# Event"))) {
			NetflowCollector collector = node.activity("FLOWS");
			// the version 9 tables localInitialize makes only when the licence is granted (the flag stays false)
			for (String table : new String[] { "activeTemplateRecords", "discardedTemplateRecords", "storedDataRecords" })
				set(collector, table, new HashMap<Object, Object>());
			set(collector, "templateExpiryCounters", new LinkedHashMap<Object, Object>());

			ByteArrayOutputStream template = new ByteArrayOutputStream();
			DataOutputStream t = new DataOutputStream(template);
			t.writeShort(256); // template id
			t.writeShort(5); // fields: type, length
			for (int field : new int[] { 8, 4, 12, 4, 2, 4, 7, 2, 11, 2 }) // src, dst, packets, src port, dst port
				t.writeShort(field);
			// Two 16-byte records that match the template's field lengths 4+4+4+2+2. For example,
			// the bytes 4, 210 give 4×256+210 = 1234.
			byte[] data = { 10, 1, 2, 3, 10, 9, 9, 9, 0, 0, 0, 7, 4, (byte) 210, 0, 80, // port 1234 to 80
					10, 1, 2, 4, 10, 8, 8, 8, 0, 0, 0, 11, 4, (byte) 210, 1, (byte) 187 }; // 1234 to 443

			Logger logger = Logger.getLogger(NetflowCollectorTest.class.getName());
			// Order matters: the data flowset 256 can be decoded only after template 256 from the
			// first datagram is known.
			for (byte[] datagram : new byte[][] { v9(0, 1, template.toByteArray()), v9(256, 2, data) }) {
				// what the collector thread does with the packet NetflowMessageFactory builds
				AbstractNetFlowPacket packet = new NetflowV9Packet(
						new NetflowRemoteData(datagram, InetAddress.getLoopbackAddress(), datagram.length), collector, logger);
				for (Enumeration<MapEvent> events = packet.decode(logger, collector.getEventFactory()); events.hasMoreElements();)
					collector.executeTransaction(events.nextElement());
			}

			MapEvent first = entity(node, "10.1.2.3");
			assertEquals("10.9.9.9", first.getParameter("dst"));
			assertEquals("80", first.getParameter("port"));
			// In v9, IN_PKTS stays as the raw 4 bytes, unlike the string "7" that v5 gives.
			assertArrayEquals(new byte[] { 0, 0, 0, 7 }, (byte[]) first.getParameter("packets"));
			MapEvent second = entity(node, "10.1.2.4");
			assertEquals("10.8.8.8", second.getParameter("dst"));
			assertEquals("443", second.getParameter("port"));
			assertArrayEquals(new byte[] { 0, 0, 0, 11 }, (byte[]) second.getParameter("packets"));
			assertEquals(2, ((ContainerManagerImpl) node.activity("CONT")).getNumberOfEntities());
		}
	}

	/** NetFlow collector FLOWS feeding STORE, which keeps each event as an entity of CONT under its parameter key. */
	private static String cfg(String name, int port, String key, String commands) {
		return "[SYSTEMS]\nFLOWS=\nSTORE=\nCONT=\n\n"
				+ "[FLOWS]\ntype=NetFlow\noutStream=STORE\nNetflowCollProfile.port=" + port + "\n"
				+ "NetflowCollProfile.version9=true\nNetflowCollProfile.refreshPacket=60000\n"
				+ "NetflowCollProfile.refreshTimer=1\nNetflowCollProfile.flowSetQueue=100\n\n"
				+ "[CONT]\ntype=Container\n\n"
				+ "[STORE]\ntype=Parameter Handler\nEntityProfile.action=Create\nEntityProfile.entityKey=" + key + "\n"
				+ "EntityProfile.containerName=CONT\nParameterHandlerProfile.commands=matrix:{" + commands + "}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	/** The data of the entity of CONT under that key, once it is there (10 s at most). */
	private static MapEvent entity(NodeHarness node, String key) throws Exception {
		ContainerManagerImpl cont = node.activity("CONT");
		// Events reach CONT on other threads, so the entity is polled every 20 ms for up to 10 s.
		long end = System.currentTimeMillis() + 10000;
		Entity entity;
		while ((entity = cont.getEntity(key)) == null && System.currentTimeMillis() < end)
			Thread.sleep(20);
		// The key is the failure message, so it names the flow that never arrived.
		assertNotNull(entity, key);
		return entity.getData();
	}

	private static void set(NetflowCollector collector, String field, Object value) throws Exception {
		Field f = NetflowCollector.class.getDeclaredField(field);
		// The fields are private, so reflection is used to set them.
		f.setAccessible(true);
		f.set(collector, value);
	}

	/** NetFlow v9 datagram of source id 1 with one flowset of that many records. */
	private static byte[] v9(int flowsetId, int records, byte[] flowset) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(9);
		// In v9 the count is records, not flowsets: 1 for the template and 2 for the data.
		out.writeShort(records);
		out.writeInt(100000); // sysUptime
		out.writeInt((int) (System.currentTimeMillis() / 1000));
		out.writeInt(1); // package sequence
		out.writeInt(1); // source id
		out.writeShort(flowsetId);
		// The length includes the 4-byte flowset header: the template gives 24+4 = 28 and the data
		// 32+4 = 36. Both are multiples of 4, so no padding is needed.
		out.writeShort(4 + flowset.length);
		out.write(flowset);
		return bytes.toByteArray();
	}

	/**
	 * One 48-byte v5 record; only the addresses and the packet count vary between calls.
	 */
	private static void v5Record(DataOutputStream out, int[] src, int[] dst, int packets) throws Exception {
		for (int b : src)
			out.writeByte(b);
		for (int b : dst)
			out.writeByte(b);
		out.writeInt(0); // next hop
		out.writeShort(1);
		out.writeShort(2);
		out.writeInt(packets);
		// Octets are 100 per packet, so 7 packets give 700.
		out.writeInt(packets * 100);
		// The first and last uptimes lie before the header's uptime of 100000.
		out.writeInt(90000);
		out.writeInt(99000);
		out.writeShort(1234);
		out.writeShort(80);
		out.writeByte(0);
		out.writeByte(0x10);
		out.writeByte(6);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(24);
		out.writeByte(24);
		out.writeShort(0);
	}
}

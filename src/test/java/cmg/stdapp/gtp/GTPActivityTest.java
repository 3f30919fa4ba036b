package cmg.stdapp.gtp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.protocols.gtp.GTPUtil;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.gtp.gtpprime.backend.GTPBackendTest;
import cmg.test.NodeHarness;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPBaseAttribute;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPElement;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPGroupedBaseAttribute;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * QMP F-E in a node: a GTP' Echo Request from a peer on loopback is answered with an Echo
 * Response of the same sequence number; a Data Record Transfer Request with a QMP User Profile
 * request becomes a MapEvent, the next activity sets the BillingPlanID from its UserID, and the
 * Data Record Transfer Response carries the QMP response encoded from the returned MapEvent.
 */
class GTPActivityTest {

	@Test
	void echoIsAnswered() throws Exception {
		int port = GTPBackendTest.freePort();
		try (NodeHarness node = NodeHarness.start(cfg(port)); DatagramSocket peer = new DatagramSocket()) {
			peer.setSoTimeout(5000);
			byte[] echo = { 0x2E, 0x01, 0x00, 0x00, 0x12, 0x34 };
			peer.send(new DatagramPacket(echo, echo.length, InetAddress.getLoopbackAddress(), port));
			DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
			peer.receive(in);
			byte[] response = in.getData();
			assertEquals(2, response[1], "Echo Response");
			assertEquals(0x1234, ((response[4] & 0xFF) << 8) | (response[5] & 0xFF));
		}
	}

	@Test
	void userProfileRequestIsAnsweredFromTheReturnedEvent() throws Exception {
		int port = GTPBackendTest.freePort();
		try (NodeHarness node = NodeHarness.start(cfg(port)); DatagramSocket peer = new DatagramSocket()) {
			peer.setSoTimeout(5000);
			byte[] user = "alice".getBytes(StandardCharsets.US_ASCII);
			ByteBuffer qmp = ByteBuffer.allocate(4 + 4 + 4 + user.length);
			qmp.putShort((short) 32).putShort((short) (4 + 4 + user.length)); // User Profile request
			qmp.putShort((short) 20).putShort((short) (4 + user.length)).put(new byte[] { 10, 0, 0, 7 }).put(user);
			ByteBuffer drt = ByteBuffer.allocate(6 + 11 + qmp.capacity());
			drt.put((byte) 0x2E).put((byte) 0xF0).putShort((short) (11 + qmp.capacity())).putShort((short) 0x0102);
			drt.put((byte) 0x7E).put((byte) 1).put((byte) 0xFC).putShort((short) (6 + qmp.capacity())).put((byte) 1)
					.put((byte) 49).putShort((short) 0).putShort((short) qmp.capacity()).put(qmp.array());
			peer.send(new DatagramPacket(drt.array(), drt.capacity(), InetAddress.getLoopbackAddress(), port));
			DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
			peer.receive(in);
			byte[] r = Arrays.copyOf(in.getData(), in.getLength());
			assertArrayEquals(new byte[] { (byte) 0xF1, (byte) ((r.length - 6) >> 8), (byte) (r.length - 6), 1, 2, 1,
					(byte) 0x80, (byte) 0xFD, 0, 2, 1, 2, (byte) 0xFF }, Arrays.copyOfRange(r, 1, 14),
					"Data Record Transfer Response, cause 128, QMP response header");
			assertEquals(r.length - 16, (r[14] & 0xFF) << 8 | (r[15] & 0xFF), "QMP length: TLVs and ExtensionID");
			assertEquals(33, r[17], "ExtensionID");
			Map<Integer, String> tlv = new HashMap<Integer, String>();
			for (int i = 18; i < r.length; i += 4 + (r[i + 3] & 0xFF))
				tlv.put((r[i] & 0xFF) << 8 | (r[i + 1] & 0xFF), Arrays.toString(Arrays.copyOfRange(r, i + 4, i + 4 + (r[i + 3] & 0xFF))));
			assertEquals(Arrays.toString(user), tlv.get(16), "BillingPlanID from the UserID");
			assertEquals(Arrays.toString(new byte[] { 10, 0, 0, 7, 'a', 'l', 'i', 'c', 'e' }), tlv.get(20), "UserIndex");
		}
	}

	/** A QMP TLV type or length above 255 is written high byte first, as the TLVs are read. */
	@Test
	void tlvFieldAbove255IsWrittenHighByteFirst() {
		assertArrayEquals(new byte[] { 1, 44 }, GTPUtil.constructTlvTypeParameters(300));
	}

	/** A QMP Service List of two service IDs is parsed into a length and an ID for each, numbered from 1. */
	@Test
	void serviceListKeepsEveryServiceId() throws Exception {
		QMPElementRepository.instance();
		QMPAttribute list = QMPElementRepository.getAttribute("ServiceList");
		MapEvent parsed = ((QMPGroupedBaseAttribute) list)
				.parseElement(new QMPElement(list, new byte[] { 0, 2, 0, 3, 'a', 'b', 'c', 0, 2, 'x', 'y' }));
		assertEquals(5, parsed.size(), "the ID count, two lengths and two IDs: " + parsed);
		assertEquals("3", parsed.getParameter("ServiceListLength_1"));
		assertEquals("abc", parsed.getParameter("ServiceID_1"));
		assertEquals("xy", parsed.getParameter("ServiceID_2"));
	}

	/** A byte attribute other than the IP address reads back as the text it was written from. */
	@Test
	void byteAttributeOtherThanTheAddressIsRendered() throws Exception {
		QMPAttribute data = new QMPBaseAttribute("ActionData", 0, QMPConstants.Type.Bytes, 9, false) {};
		assertEquals("abc", GTPUtil.constructChildStringType(new QMPElement(data, GTPUtil.constructResponseBytes(data, "abc"))));
	}

	private static String cfg(int port) {
		return "[SYSTEMS]\nQMP=\nANSWER=\n\n"
				+ "[QMP]\ntype=QMP F-E\noutStream=ANSWER\nGTPProfile.ownIPAddress=127.0.0.1\nGTPProfile.ownPort=" + port + "\n"
				+ "GTPProfile.className=ericsson.services.mms.gtp.quota.QMPPayloadHandler\nGTPProfile.stackBuffer=50000\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=QMP\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# BillingPlanID# Event# UserIndex_UserID# Event| "
				+ "Set# GTPPrimeIEType# Event# 255# Fixed value| Set# ExtensionID# Event# 33# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=qmp\nconfig.revision=1\n";
	}
}

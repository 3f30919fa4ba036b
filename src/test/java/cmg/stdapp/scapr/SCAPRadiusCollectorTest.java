package cmg.stdapp.scapr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * SCAP Radius collector in a node: Accounting-Requests (start, interim, stop) of one session from a
 * NAS on loopback become MapEvents with the SCAP keys; the next activity sets the Result-Code, the
 * granted unit and the interim interval from the Subscription-Id-Data, and each Accounting-Response
 * carries them with the right response authenticator. A request from a host that is not in the host
 * list is discarded.
 */
class SCAPRadiusCollectorTest {

	private static final int VENDOR = 10923;

	private static int freePort() throws Exception {
		while (true) {
			try (DatagramSocket s = new DatagramSocket(0)) {
				if (s.getLocalPort() <= 65000)
					return s.getLocalPort();
			}
		}
	}

	/** The collector on port with RA validation and that host list, and the next activity answering. */
	private static String config(int port, String hostlist) {
		return "[SYSTEMS]\nSCAPR=\nANSWER=\n\n"
				+ "[SCAPR]\ntype=SCAP Radius\noutStream=ANSWER\nSCAPCollProfile.port=" + port + "\n"
				+ "SCAPCollProfile.senderId=server:0\nSCAPCollProfile.udpBufferSize=2048\nSCAPCollProfile.udpQueueSize=100\n"
				+ "SCAPCollProfile.timeoutValue=Protocol\nSCAPCollProfile.sessionTimeout=0\n"
				+ "SCAPCollProfile.removeSessionPeriod=3000\nSCAPCollProfile.sessionGrouping=NAS-IP-Address\n"
				+ "HostProfile.raValidation=true\nHostProfile.hostlist=matrix:{" + hostlist + "}\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=SCAPR\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# Result-Code# Event# 2001# Fixed value| "
				+ "Set# Granted-Unit-Type# Event# 0# Fixed value| Set# Granted-Unit-Digits# Event# 100# Fixed value| "
				+ "Set# Granted-Unit-Exponent# Event# 0# Fixed value| Set# Currency-Code# Event# 752# Fixed value| "
				+ "Set# Accounting-Interim-Interval# Event# Subscription-Id-Data# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=scapr\nconfig.revision=1\n";
	}

	@Test
	void accountingRequestsOfASessionAreAnswered() throws Exception {
		int port = freePort();
		try (NodeHarness node = NodeHarness.start(config(port, "127.0.0.1# secret")); DatagramSocket nas = new DatagramSocket()) {
			nas.setSoTimeout(5000);
			int[] statuses = { 1, 3, 2 }; // start, interim, stop
			for (int record = 1; record <= 3; record++) {
				int status = statuses[record - 1];
				byte[] request = accounting(record, status, "600");
				nas.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), port));
				DatagramPacket in = new DatagramPacket(new byte[4096], 4096);
				nas.receive(in);
				byte[] response = Arrays.copyOf(in.getData(), in.getLength());
				assertEquals(5, response[0]);
				assertEquals(record, response[1]);
				byte[] check = response.clone();
				System.arraycopy(request, 4, check, 4, 16);
				assertArrayEquals(md5(check, "secret"), Arrays.copyOfRange(response, 4, 20));
				Map<Integer, Integer> vsa = vendorValues(response);
				assertEquals(2001, vsa.get(15), "Result-Code");
				if (status != 2)
					assertEquals(600, vsa.get(16), "interim interval from Subscription-Id-Data");
			}
		}
	}

	@Test
	void requestFromAHostOutsideTheHostListIsDiscarded() throws Exception {
		int port = freePort();
		try (NodeHarness node = NodeHarness.start(config(port, "10.0.0.1# secret")); DatagramSocket nas = new DatagramSocket()) {
			nas.setSoTimeout(1500);
			byte[] request = accounting(1, 1, "600");
			nas.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), port));
			assertThrows(SocketTimeoutException.class, () -> nas.receive(new DatagramPacket(new byte[4096], 4096)));
		}
	}

	/**
	 * Accounting-Request number id of the session (status 1 start, 2 stop, 3 interim) with the
	 * Accounting-Record-Number and a Subscription-Id vendor attribute.
	 */
	private static byte[] accounting(int id, int status, String subscriptionData) throws Exception {
		ByteArrayOutputStream attrs = new ByteArrayOutputStream();
		attrs.write(new byte[] { 40, 6, 0, 0, 0, (byte) status }, 0, 6);
		attrs.write(new byte[] { 44, 5, 's', 'e', '1' }, 0, 5);
		attrs.write(new byte[] { 4, 6, 127, 0, 0, 1 }, 0, 6);
		attrs.write(new byte[] { 26, 12, 0, 0, (byte) (VENDOR >> 8), (byte) VENDOR, 14, 6, 0, 0, 0, (byte) id }, 0, 12);
		byte[] data = subscriptionData.getBytes(StandardCharsets.US_ASCII);
		byte[] group = new byte[6 + 2 + data.length];
		group[0] = 11;
		group[1] = 6;
		group[5] = 0; // END_USER_E164
		group[6] = 12;
		group[7] = (byte) (2 + data.length);
		System.arraycopy(data, 0, group, 8, data.length);
		byte[] vsa = new byte[2 + 4 + 2 + group.length];
		vsa[0] = 26;
		vsa[1] = (byte) vsa.length;
		vsa[4] = (byte) (VENDOR >> 8);
		vsa[5] = (byte) VENDOR;
		vsa[6] = 9;
		vsa[7] = (byte) (2 + group.length);
		System.arraycopy(group, 0, vsa, 8, group.length);
		attrs.write(vsa, 0, vsa.length);
		byte[] a = attrs.toByteArray();
		byte[] p = new byte[20 + a.length];
		p[0] = 4;
		p[1] = (byte) id;
		p[2] = (byte) (p.length >> 8);
		p[3] = (byte) p.length;
		System.arraycopy(a, 0, p, 20, a.length);
		System.arraycopy(md5(p, "secret"), 0, p, 4, 16);
		return p;
	}

	/** Integer vendor attributes of the vendor, by type. */
	private static Map<Integer, Integer> vendorValues(byte[] packet) {
		Map<Integer, Integer> values = new HashMap<Integer, Integer>();
		for (int i = 20; i + 1 < packet.length; i += packet[i + 1] & 0xFF) {
			int vendor = ((packet[i + 4] & 0xFF) << 8) | (packet[i + 5] & 0xFF);
			if ((packet[i] & 0xFF) == 26 && vendor == VENDOR && (packet[i + 7] & 0xFF) == 6) {
				int v = 0;
				for (int k = 0; k < 4; k++)
					v = (v << 8) | (packet[i + 8 + k] & 0xFF);
				values.put(packet[i + 6] & 0xFF, v);
			}
		}
		return values;
	}

	private static byte[] md5(byte[] packet, String secret) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(packet);
		md.update(secret.getBytes(StandardCharsets.US_ASCII));
		return md.digest();
	}
}

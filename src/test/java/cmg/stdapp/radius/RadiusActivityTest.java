package cmg.stdapp.radius;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * RADIUS F-E in a node, driven by a RADIUS client on loopback. An Access-Request becomes a
 * MapEvent; the next activity sets the response code and a Reply-Message from the User-Name, and
 * the Access-Accept carries it with the right response authenticator. An Accounting-Request is
 * answered once its event comes back; a duplicate gets the same response again; a request signed
 * with another secret is discarded. A Termination-Action is read as the integer it is.
 */
class RadiusActivityTest {

	private static final String SECRET = "s3cret";

	private static int freePort() throws Exception {
		while (true) {
			try (DatagramSocket s = new DatagramSocket(0)) {
				if (s.getLocalPort() <= 65000)
					return s.getLocalPort();
			}
		}
	}

	private static String fe(String name, String next, int accessPort, int acctPort) throws Exception {
		return "[" + name + "]\ntype=RADIUS\noutStream=" + next + "\n"
				+ "RadiusProfile.accessPort=" + accessPort + "\nRadiusProfile.port=" + acctPort + "\n"
				+ "RadiusProfile.directAck=false\nRadiusProfile.duplicateDetection=true\nRadiusProfile.duplicateDetectionTime=3000\n"
				+ "RadiusProfile.udpBufferSize=2048\nRadiusProfile.udpQueueSize=100\n"
				+ "HostProfile.raValidation=true\n"
				+ "HostProfile.hostlist=matrix:{127.0.0.1# " + SECRET + "}\n\n";
	}

	@Test
	void accessAndAccountingRequestsAreAnswered() throws Exception {
		int authAccess = freePort(), authAcct = freePort(), acctAccess = freePort(), acctAcct = freePort();
		String cfg = "[SYSTEMS]\nAUTH=\nACCEPT=\nACCT=\nANSWER=\n\n"
				+ fe("AUTH", "ACCEPT", authAccess, authAcct)
				+ "[ACCEPT]\ntype=Parameter Handler\noutStream=AUTH\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# Header-Request-Code# Event# 2# Fixed value| "
				+ "Set# Reply-Message# Event# User-Name# Event}\n\n"
				+ fe("ACCT", "ANSWER", acctAccess, acctAcct)
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=ACCT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# Answered# Event# yes# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=radius\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg); DatagramSocket client = new DatagramSocket()) {
			client.setSoTimeout(5000);

			byte[] requestAuth = new byte[16];
			new java.util.Random().nextBytes(requestAuth);
			byte[] access = packet(1, 7, requestAuth, attr(1, "alice"), attr(2, password("pw", requestAuth)),
					attr(4, new byte[] { 127, 0, 0, 1 }));
			byte[] accept = exchange(client, authAccess, access);
			assertEquals(2, accept[0]);
			assertEquals(7, accept[1] & 0xFF);
			assertArrayEquals(responseAuthenticator(accept, requestAuth), Arrays.copyOfRange(accept, 4, 20));
			assertEquals("alice", attribute(accept, 18));

			byte[] acctRequest = accounting(8, SECRET, attr(40, new byte[] { 0, 0, 0, 1 }), attr(44, "s1"),
					attr(4, new byte[] { 127, 0, 0, 1 }));
			byte[] response = exchange(client, acctAcct, acctRequest);
			assertEquals(5, response[0]);
			assertArrayEquals(responseAuthenticator(response, Arrays.copyOfRange(acctRequest, 4, 20)),
					Arrays.copyOfRange(response, 4, 20));
			assertArrayEquals(response, exchange(client, acctAcct, acctRequest), "duplicate gets the same response");

			client.setSoTimeout(1500);
			byte[] wrongSecret = accounting(9, "other", attr(40, new byte[] { 0, 0, 0, 1 }), attr(44, "s2"),
					attr(4, new byte[] { 127, 0, 0, 1 }));
			assertNull(tryExchange(client, acctAcct, wrongSecret), "request with a wrong secret is discarded");
		}
	}

	@Test
	void accessRequestOnTheSharedPortIsAnswered() throws Exception {
		int port = freePort();
		String cfg = "[SYSTEMS]\nAUTH=\nACCEPT=\n\n" + fe("AUTH", "ACCEPT", port, port)
				+ "[ACCEPT]\ntype=Parameter Handler\noutStream=AUTH\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# Header-Request-Code# Event# 2# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=radius1\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg); DatagramSocket client = new DatagramSocket()) {
			client.setSoTimeout(5000);
			byte[] requestAuth = new byte[16];
			byte[] accept = exchange(client, port, packet(1, 3, requestAuth, attr(1, "bob"),
					attr(2, password("pw", requestAuth)), attr(4, new byte[] { 127, 0, 0, 1 })));
			assertEquals(2, accept[0]);
		}
	}

	@Test
	void terminationActionOfTheRequestIsAnsweredAsAnInteger() throws Exception {
		int port = freePort();
		String cfg = "[SYSTEMS]\nAUTH=\nACCEPT=\n\n" + fe("AUTH", "ACCEPT", port, port)
				+ "[ACCEPT]\ntype=Parameter Handler\noutStream=AUTH\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# Header-Request-Code# Event# 2# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=radius2\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg); DatagramSocket client = new DatagramSocket()) {
			client.setSoTimeout(5000);
			byte[] requestAuth = new byte[16];
			byte[] accept = exchange(client, port, packet(1, 5, requestAuth, attr(1, "carol"),
					attr(2, password("pw", requestAuth)), attr(4, new byte[] { 127, 0, 0, 1 }),
					attr(29, new byte[] { 0, 0, 0, 1 })));
			assertEquals(2, accept[0]);
			assertEquals("\0\0\0\1", attribute(accept, 29), "Termination-Action of the request");
		}
	}

	private static byte[] exchange(DatagramSocket client, int port, byte[] request) throws Exception {
		byte[] answer = tryExchange(client, port, request);
		if (answer == null)
			throw new AssertionError("no answer from port " + port);
		return answer;
	}

	private static byte[] tryExchange(DatagramSocket client, int port, byte[] request) throws Exception {
		client.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), port));
		DatagramPacket in = new DatagramPacket(new byte[4096], 4096);
		try {
			client.receive(in);
		} catch (SocketTimeoutException e) {
			return null;
		}
		return Arrays.copyOf(in.getData(), in.getLength());
	}

	private static byte[] attr(int type, String value) {
		return attr(type, value.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] attr(int type, byte[] value) {
		byte[] a = new byte[value.length + 2];
		a[0] = (byte) type;
		a[1] = (byte) a.length;
		System.arraycopy(value, 0, a, 2, value.length);
		return a;
	}

	private static byte[] packet(int code, int id, byte[] authenticator, byte[]... attributes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] a : attributes)
			out.write(a, 0, a.length);
		byte[] attrs = out.toByteArray();
		byte[] p = new byte[20 + attrs.length];
		p[0] = (byte) code;
		p[1] = (byte) id;
		p[2] = (byte) (p.length >> 8);
		p[3] = (byte) p.length;
		System.arraycopy(authenticator, 0, p, 4, 16);
		System.arraycopy(attrs, 0, p, 20, attrs.length);
		return p;
	}

	/** Accounting-Request with the request authenticator of RFC 2866 for that secret. */
	private static byte[] accounting(int id, String secret, byte[]... attributes) throws Exception {
		byte[] p = packet(4, id, new byte[16], attributes);
		System.arraycopy(md5(p, secret.getBytes(StandardCharsets.UTF_8)), 0, p, 4, 16);
		return p;
	}

	/** MD5(Code + Identifier + Length + RequestAuth + Attributes + Secret), RFC 2865 section 3. */
	private static byte[] responseAuthenticator(byte[] response, byte[] requestAuth) throws Exception {
		byte[] p = response.clone();
		System.arraycopy(requestAuth, 0, p, 4, 16);
		return md5(p, SECRET.getBytes(StandardCharsets.UTF_8));
	}

	/** User-Password hidden as in RFC 2865 section 5.2 (one 16-octet block). */
	private static byte[] password(String password, byte[] requestAuth) throws Exception {
		byte[] p = Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8), 16);
		byte[] b = md5(SECRET.getBytes(StandardCharsets.UTF_8), requestAuth);
		for (int i = 0; i < 16; i++)
			p[i] ^= b[i];
		return p;
	}

	private static byte[] md5(byte[] a, byte[] b) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(a);
		md.update(b);
		return md.digest();
	}

	private static String attribute(byte[] packet, int type) {
		for (int i = 20; i + 1 < packet.length; i += packet[i + 1] & 0xFF) {
			if ((packet[i] & 0xFF) == type)
				return new String(packet, i + 2, (packet[i + 1] & 0xFF) - 2, StandardCharsets.UTF_8);
		}
		return null;
	}
}

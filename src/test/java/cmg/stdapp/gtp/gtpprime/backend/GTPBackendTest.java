package cmg.stdapp.gtp.gtpprime.backend;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.trigger.communicationBased.NotificationEvent;
import cmg.services.Event;
import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.config.TextEditorProperty;
import cmg.services.event.EventManager;
import cmg.stdapp.distributor.util.TreeUtil;
import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;
import cmg.stdapp.gtp.gtpprime.backend.tcpconnectionpool.TCPSocketPool;
import cmg.stdapp.gtp.gtpprime.backend.tcpconnectionpool.TCPSocketPoolObjectFactory;
import cmg.stdapp.gtp.gtpprime.transport.TCPPoolInitializationException;
import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * GTPP B-E in a node: MapEvents (from a RADIUS accounting F-E, mapped by a parameter handler)
 * become BER CDRs of the configured ASN.1 module in Data Record Transfer requests to a CGF on
 * loopback (UDP, and TCP), each with its own sequence number; the CGF written here accepts them.
 * With no CGF answering, the CDRs are written to files in the keep directory.
 */
public class GTPBackendTest {

	private static final String MODULE = "TestCDR DEFINITIONS IMPLICIT TAGS ::= BEGIN\n"
			+ "Record ::= [APPLICATION 20] SEQUENCE {\n recordType [0] INTEGER,\n servedUser [1] IA5String,\n"
			+ " sessionId [2] IA5String OPTIONAL\n}\nEND\n";

	public static int freePort() throws Exception {
		while (true) {
			try (DatagramSocket s = new DatagramSocket(0)) {
				if (s.getLocalPort() <= 65000)
					return s.getLocalPort();
			}
		}
	}

	/** A GTPP B-E section sending each CDR of the test module at once over UDP to the CGF on that port. */
	public static String gtpp(String name, int cgfPort, String keep) throws Exception {
		return gtpp(name, cgfPort, keep, "UDP");
	}

	/** A GTPP B-E section sending each CDR of the test module at once over that transport (UDP or TCP). */
	static String gtpp(String name, int cgfPort, String keep, String transport) throws Exception {
		return "[" + name + "]\ntype=GTPP B-E\nGTPGeneralProfile.activityEnabled=true\nGTPGeneralProfile.gtpVersion=2\n"
				+ "GTPGeneralProfile.listenerPort=" + freePort() + "\nGTPGeneralProfile.transportProtocol=" + transport + "\n"
				+ "GTPGeneralProfile.tcpConnectionRetryTime=30\nGTPGeneralProfile.nodeAlive=false\nGTPGeneralProfile.echo=false\n"
				+ "GTPGeneralProfile.dataTransferDuplicateSupport=false\nGTPGeneralProfile.dataTransferRetry=1\n"
				+ "GTPGeneralProfile.requestTimeout=2\nGTPGeneralProfile.n3Requests=1\nGTPGeneralProfile.t3Response=1\n"
				+ "GTPGeneralProfile.echoInterval=60\nGTPGeneralProfile.resendTimeFactor=1\n"
				+ "GTPCDRHandlingProfile.encodingType=BER\nGTPCDRHandlingProfile.validateEachRequest=true\n"
				+ "GTPCDRHandlingProfile.indefiniteLengthEncoding=false\nGTPCDRHandlingProfile.supportMultipleCDRs=false\n"
				+ "GTPCDRHandlingProfile.maxCDRsInMemory=1\nGTPCDRHandlingProfile.maxTimeInMemory=1\n"
				+ "GTPCDRHandlingProfile.maxCDRsInFile=100\nGTPCDRHandlingProfile.keepDir=" + keep + "\n"
				+ "GTPCDRHandlingProfile.cgfList=matrix:{1# 127.0.0.1# " + cgfPort + "# " + ("TCP".equals(transport) ? "1" : "") + "}\n"
				+ "ASN1Profile.tree=" + tree() + "\n\n";
	}

	/** The ASN.1 tree of the CDR module, as the ASN1Profile holds it. */
	public static String tree() throws Exception {
		DirectoryElement root = TreeUtil.createDirectory("ASN.1");
		FileElement file = TreeUtil.createFile("TestCDR", FileElement.FileTypeEnum.asn1);
		file.setFilecontent(MODULE);
		file.setIsAssigned(true);
		file.setModuleSelected("TestCDR");
		file.setStructureSelected("Record");
		root.getFiles().add(file);
		root.getDirectories().add(TreeUtil.createDirectory("Dependencies"));
		return TextEditorProperty.toHexString(TreeUtil.createDocument(root).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void eventsBecomeCdrsInDataRecordTransfers() throws Exception {
		int access = freePort(), acct = freePort();
		String keep = Files.createTempDirectory("gtpp").toString();
		try (DatagramSocket cgf = new DatagramSocket(0, InetAddress.getLoopbackAddress());
				DatagramSocket nas = new DatagramSocket()) {
			cgf.setSoTimeout(10000);
			try (NodeHarness node = NodeHarness.start(cfg("gtpp", access, acct, gtpp("GTPP", cgf.getLocalPort(), keep)))) {
				int previous = -1;
				for (String user : new String[] { "alice", "bob" }) {
					byte[] request = accounting(user);
					nas.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), acct));

					DatagramPacket in = new DatagramPacket(new byte[4096], 4096);
					cgf.receive(in);
					byte[] drt = Arrays.copyOf(in.getData(), in.getLength());
					assertEquals(240, drt[1] & 0xFF, "Data Record Transfer Request");
					int sequence = ((drt[4] & 0xFF) << 8) | (drt[5] & 0xFF);
					if (previous >= 0)
						assertEquals(previous + 1, sequence);
					previous = sequence;
					assertArrayEquals(cdr(user), record(drt));

					accept(cgf, in);
				}
			}
		}
	}

	@Test
	void eventsBecomeCdrsInDataRecordTransfersOverTcp() throws Exception {
		int access = freePort(), acct = freePort();
		String keep = Files.createTempDirectory("gtpp").toString();
		try (ServerSocket cgf = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()); DatagramSocket nas = new DatagramSocket()) {
			cgf.setSoTimeout(10000);
			NodeHarness node = NodeHarness.start(cfg("gtpp-tcp", access, acct, gtpp("GTPP", cgf.getLocalPort(), keep, "TCP")));
			// the node stops before the CGF closes its end: a CGF closing right after its answer makes
			// the B-E take the connection as lost, file the CDR and raise alarms
			try (Socket peer = cgf.accept(); node) {
				peer.setSoTimeout(10000);
				DataInputStream in = new DataInputStream(peer.getInputStream());
				int previous = -1;
				for (String user : new String[] { "alice", "bob" }) {
					byte[] request = accounting(user);
					nas.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), acct));
					byte[] drt = new byte[6];
					in.readFully(drt);
					while ((drt[1] & 0xFF) != 240) { // echo or node alive before the data: skip
						in.readFully(new byte[((drt[2] & 0xFF) << 8) | (drt[3] & 0xFF)]);
						in.readFully(drt);
					}
					drt = Arrays.copyOf(drt, 6 + (((drt[2] & 0xFF) << 8) | (drt[3] & 0xFF)));
					in.readFully(drt, 6, drt.length - 6);
					int sequence = ((drt[4] & 0xFF) << 8) | (drt[5] & 0xFF);
					if (previous >= 0)
						assertEquals(previous + 1, sequence);
					previous = sequence;
					assertArrayEquals(cdr(user), record(drt));
					peer.getOutputStream().write(new byte[] { drt[0], (byte) 241, 0, 7, drt[4], drt[5], 1, (byte) 128,
							(byte) 253, 0, 2, drt[4], drt[5] });
				}
			}
		}
	}

	@Test
	void listenerStillAnswersAfterAnEmptyDatagram() throws Exception {
		int access = freePort(), acct = freePort(), listener = freePort();
		String gtpp = gtpp("GTPP", freePort(), Files.createTempDirectory("gtpp").toString())
				.replaceFirst("listenerPort=\\d+", "listenerPort=" + listener);
		try (DatagramSocket cgf = new DatagramSocket(); NodeHarness node = NodeHarness.start(cfg("gtpp-empty", access, acct, gtpp))) {
			cgf.setSoTimeout(5000);
			cgf.send(new DatagramPacket(new byte[0], 0, InetAddress.getLoopbackAddress(), listener));
			byte[] nodeAlive = { 0x4E, 4, 0, 0, 0x12, 0x34 };
			cgf.send(new DatagramPacket(nodeAlive, nodeAlive.length, InetAddress.getLoopbackAddress(), listener));
			DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
			cgf.receive(in);
			assertEquals(0x1234, ((in.getData()[4] & 0xFF) << 8) | (in.getData()[5] & 0xFF), "answer to the Node Alive Request");
		}
	}

	@Test
	void cdrsGoToFilesWithTheCgfDown() throws Exception {
		int access = freePort(), acct = freePort();
		Path keep = Files.createTempDirectory("gtpp");
		// a CDR file is closed and moved out of tmp once it holds maxCDRsInFile CDRs (else at the stop)
		String gtpp = gtpp("GTPP", freePort(), keep.toString()).replace("maxCDRsInFile=100", "maxCDRsInFile=1");
		List<Event> raised = new CopyOnWriteArrayList<Event>();
		try (DatagramSocket nas = new DatagramSocket(); NodeHarness node = NodeHarness.start(cfg("gtpp-down", access, acct, gtpp))) {
			// The registry and event manager stand in for the manager's: with no manager each alarm
			// starts a lookup thread that never ends, in the B-E's thread group, which the stop waits for
			EventManager events = (EventManager) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { EventManager.class }, (proxy, method, args) -> {
						if (method.getName().equals("register") && args[0] instanceof Event)
							raised.add((Event) args[0]);
						return null;
					});
			Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getName().equals("getEventManager")
							? events : method.getReturnType() == boolean.class ? false : null));
			byte[] request = accounting("alice");
			nas.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), acct));

			// no CGF answers: after requestTimeout (2 s) for each of the dataTransferRetry sends, and no
			// other CGF, the CDR goes to a file in keepDir/<activity>
			Path dir = keep.resolve("gtpp-down/1/GTPP");
			long deadline = System.currentTimeMillis() + 20000;
			List<Path> files;
			do {
				Thread.sleep(100);
				try (Stream<Path> list = Files.list(dir)) {
					files = list.filter(Files::isRegularFile).collect(Collectors.toList());
				}
			} while (files.isEmpty() && System.currentTimeMillis() < deadline);
			assertEquals(1, files.size());
			assertArrayEquals(cdr("alice"), Files.readAllBytes(files.get(0)));
			assertTrue(raised.stream().anyMatch(e -> e instanceof NotificationEvent
					&& ((NotificationEvent) e).getNotificationId() == NotificationId.GTPP_BE_CDR_WRITTEN_TO_FILE));
		} finally {
			Services.setRegistry(null);
		}
	}

	@Test
	void aPoolThatCannotBeFilledClosesTheConnectionsItMade() throws Exception {
		// the CGF takes the pool's first connection, then goes away before the second (5 connections: 2 made at once)
		try (ServerSocket cgf = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			Socket[] first = new Socket[1];
			Logger logger = Logger.getAnonymousLogger();
			logger.setLevel(Level.FINER);
			logger.setUseParentHandlers(false);
			logger.addHandler(new Handler() {
				public void publish(LogRecord r) {
					try {
						if (first[0] == null && r.getMessage().startsWith("Connection Created")) {
							first[0] = cgf.accept();
							cgf.close();
						}
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
				public void flush() { }
				public void close() { }
			});
			TCPSocketPoolObjectFactory factory = new TCPSocketPoolObjectFactory("127.0.0.1", cgf.getLocalPort(), 0, logger);
			assertThrows(TCPPoolInitializationException.class, () -> new TCPSocketPool(factory, 5, logger));
			try (Socket peer = first[0]) {
				peer.setSoTimeout(5000);
				assertEquals(-1, peer.getInputStream().read(), "the first connection is closed");
			}
		}
	}

	/** RADIUS accounting F-E on those ports, a parameter handler mapping to the test module, and the GTPP section. */
	private static String cfg(String name, int access, int acct, String gtpp) {
		return "[SYSTEMS]\nACCT=\nMAP=\nGTPP=\n\n"
				+ "[ACCT]\ntype=RADIUS\noutStream=MAP\nRadiusProfile.accessPort=" + access + "\nRadiusProfile.port=" + acct
				+ "\nRadiusProfile.directAck=true\nRadiusProfile.duplicateDetection=false\n"
				+ "RadiusProfile.udpBufferSize=2048\nRadiusProfile.udpQueueSize=100\nHostProfile.raValidation=false\n\n"
				+ "[MAP]\ntype=Parameter Handler\noutStream=GTPP\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# recordType# Event# 18# Fixed value| "
				+ "Set# servedUser# Event# User-Name# Event}\n\n"
				+ gtpp + "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	/** Answers the Data Record Transfer Request in the packet: request accepted. */
	public static void accept(DatagramSocket cgf, DatagramPacket in) throws Exception {
		byte[] drt = in.getData();
		byte[] response = { drt[0], (byte) 241, 0, 7, drt[4], drt[5], 1, (byte) 128, (byte) 253, 0, 2, drt[4], drt[5] };
		cgf.send(new DatagramPacket(response, response.length, in.getSocketAddress()));
	}

	/** The CDR the module gives for recordType 18 and that user. */
	public static byte[] cdr(String user) {
		byte[] u = user.getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x74);
		out.write(3 + 2 + u.length);
		out.write(0x80);
		out.write(1);
		out.write(18);
		out.write(0x81);
		out.write(u.length);
		out.write(u, 0, u.length);
		return out.toByteArray();
	}

	/** The single data record of a Data Record Transfer Request (6-octet header, 3GPP TS 32.295). */
	public static byte[] record(byte[] drt) {
		int i = 6;
		while (i < drt.length) {
			int type = drt[i] & 0xFF;
			if (type == 126) { // Packet Transfer Command, TV
				i += 2;
			} else if (type == 252) { // Data Record Packet, TLV
				int records = drt[i + 3] & 0xFF;
				assertEquals(1, records);
				int p = i + 3 + 1 + 1 + 2;
				int length = ((drt[p] & 0xFF) << 8) | (drt[p + 1] & 0xFF);
				return Arrays.copyOfRange(drt, p + 2, p + 2 + length);
			} else if (type >= 128) {
				i += 3 + (((drt[i + 1] & 0xFF) << 8) | (drt[i + 2] & 0xFF));
			} else {
				throw new AssertionError("unexpected IE " + type);
			}
		}
		throw new AssertionError("no Data Record Packet");
	}

	private static byte[] accounting(String user) throws Exception {
		byte[] u = user.getBytes(StandardCharsets.US_ASCII);
		byte[] attrs = new byte[6 + 2 + u.length + 4 + 6];
		int i = 0;
		attrs[i++] = 40; attrs[i++] = 6; attrs[i++] = 0; attrs[i++] = 0; attrs[i++] = 0; attrs[i++] = 1;
		attrs[i++] = 1; attrs[i++] = (byte) (2 + u.length);
		System.arraycopy(u, 0, attrs, i, u.length);
		i += u.length;
		attrs[i++] = 44; attrs[i++] = 4; attrs[i++] = 's'; attrs[i++] = '1';
		attrs[i++] = 4; attrs[i++] = 6; attrs[i++] = 127; attrs[i++] = 0; attrs[i++] = 0; attrs[i++] = 1;
		byte[] p = new byte[20 + attrs.length];
		p[0] = 4;
		p[1] = (byte) user.length();
		p[2] = (byte) (p.length >> 8);
		p[3] = (byte) p.length;
		System.arraycopy(attrs, 0, p, 20, attrs.length);
		java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
		md.update(p);
		md.update("secret".getBytes(StandardCharsets.US_ASCII));
		System.arraycopy(md.digest(), 0, p, 4, 16);
		return p;
	}
}

package cmg.stdapp.gtp.gtpprime.backend;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.distributor.util.TreeUtil;
import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;
import cmg.test.NodeHarness;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * GTPP B-E in a node: MapEvents (from a RADIUS accounting F-E, mapped by a parameter handler)
 * become BER CDRs of the configured ASN.1 module in Data Record Transfer requests to a CGF on
 * loopback (UDP), each with its own sequence number; the CGF written here accepts them.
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
		return "[" + name + "]\ntype=GTPP B-E\nGTPGeneralProfile.activityEnabled=true\nGTPGeneralProfile.gtpVersion=2\n"
				+ "GTPGeneralProfile.listenerPort=" + freePort() + "\nGTPGeneralProfile.transportProtocol=UDP\n"
				+ "GTPGeneralProfile.tcpConnectionRetryTime=30\nGTPGeneralProfile.nodeAlive=false\nGTPGeneralProfile.echo=false\n"
				+ "GTPGeneralProfile.dataTransferDuplicateSupport=false\nGTPGeneralProfile.dataTransferRetry=1\n"
				+ "GTPGeneralProfile.requestTimeout=2\nGTPGeneralProfile.n3Requests=1\nGTPGeneralProfile.t3Response=1\n"
				+ "GTPGeneralProfile.echoInterval=60\nGTPGeneralProfile.resendTimeFactor=1\n"
				+ "GTPCDRHandlingProfile.encodingType=BER\nGTPCDRHandlingProfile.validateEachRequest=true\n"
				+ "GTPCDRHandlingProfile.indefiniteLengthEncoding=false\nGTPCDRHandlingProfile.supportMultipleCDRs=false\n"
				+ "GTPCDRHandlingProfile.maxCDRsInMemory=1\nGTPCDRHandlingProfile.maxTimeInMemory=1\n"
				+ "GTPCDRHandlingProfile.maxCDRsInFile=100\nGTPCDRHandlingProfile.keepDir=" + keep + "\n"
				+ "GTPCDRHandlingProfile.cgfList=matrix:{1# 127.0.0.1# " + cgfPort + "# }\n"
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
			String cfg = "[SYSTEMS]\nACCT=\nMAP=\nGTPP=\n\n"
					+ "[ACCT]\ntype=RADIUS\noutStream=MAP\nRadiusProfile.accessPort=" + access + "\nRadiusProfile.port=" + acct
					+ "\nRadiusProfile.directAck=true\nRadiusProfile.duplicateDetection=false\n"
					+ "RadiusProfile.udpBufferSize=2048\nRadiusProfile.udpQueueSize=100\nHostProfile.raValidation=false\n\n"
					+ "[MAP]\ntype=Parameter Handler\noutStream=GTPP\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# recordType# Event# 18# Fixed value| "
					+ "Set# servedUser# Event# User-Name# Event}\n\n"
					+ gtpp("GTPP", cgf.getLocalPort(), keep)
					+ "[OVERALL_PROPERTIES]\nname=gtpp\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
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

package cmg.stdapp.airnable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import cmg.stdapp.gtp.gtpprime.backend.GTPBackendTest;
import cmg.test.NodeHarness;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * AirNAble Pre-Paid F-E in a node: an Invoke message over TCP from a client on loopback becomes a
 * MapEvent; the next activity sets the ResultCode from its PrePayAction and the Result message
 * comes back. A retransmission of the same InvokeKey is answered from the cache with the first
 * result, though it carries another PrePayAction.
 */
class AirNAble_PrePaid_FETest {

	@Test
	void invokeIsAnsweredAndRetransmissionComesFromCache() throws Exception {
		int port = GTPBackendTest.freePort();
		try (NodeHarness node = NodeHarness.start(config("airnable", port, false, "100", true));
				Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
			client.setSoTimeout(5000);
			OutputStream out = client.getOutputStream();
			DataInputStream in = new DataInputStream(client.getInputStream());
			// The reply echoes the operation reference, and its code is the PrePayAction, here 4.
			out.write(invoke(1, 4));
			assertArrayEquals(result(1, 4), read(in));
			// invoke() always writes SMSC "SC1", module "M1" and invoke "77", so the second invoke
			// has the same InvokeKey; the cached code 4 comes back, not 5.
			out.write(invoke(2, 5)); // same InvokeKey, attempt type 1
			assertArrayEquals(result(2, 4), read(in));
		}
	}

	@Test
	void invokeIsAnsweredAtARequestRateBelowOnePerSecond() throws Exception {
		int port = GTPBackendTest.freePort();
		// A maxRequestRate of 0.5 is below one request a second; the first invoke must still be
		// answered.
		try (NodeHarness node = NodeHarness.start(config("airnable-rate", port, true, "0.5", false));
				Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
			client.setSoTimeout(5000);
			client.getOutputStream().write(invoke(1, 4));
			assertArrayEquals(result(1, 4), read(new DataInputStream(client.getInputStream())));
		}
	}

	@Test
	void invokesSplitAcrossWritesAreAllAnswered() throws Exception {
		int port = GTPBackendTest.freePort();
		// Retransmission detection is off here, so the second invoke gets its own code 5 below.
		try (NodeHarness node = NodeHarness.start(config("airnable-split", port, false, "100", false));
				Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
			client.setSoTimeout(5000);
			OutputStream out = client.getOutputStream();
			DataInputStream in = new DataInputStream(client.getInputStream());
			byte[] second = invoke(2, 5);
			out.write(invoke(1, 4));
			// Only the first byte of the next header is sent, then a pause, so the node has to
			// wait for the rest of it.
			out.write(second, 0, 1); // the next header begins right after the first invoke
			out.flush();
			Thread.sleep(300);
			out.write(second, 1, second.length - 1);
			assertArrayEquals(result(1, 4), read(in));
			assertArrayEquals(result(2, 5), read(in));
		}
	}

	/** The F-E on port, answered by a Parameter Handler that sets the ResultCode from the PrePayAction. */
	private static String config(String name, int port, boolean setRequestRate, String maxRequestRate,
			boolean retransmissionDetection) {
		return "[SYSTEMS]\nAIR=\nANSWER=\n\n"
				+ "[AIR]\ntype=AirNAble Pre-Paid F-E\noutStream=ANSWER\n"
				+ "AirNAble_PrePaid_FEProfile.localAddress=127.0.0.1\nAirNAble_PrePaid_FEProfile.port=" + port + "\n"
				+ "AirNAble_PrePaid_FEProfile.setRequestRate=" + setRequestRate
				+ "\nAirNAble_PrePaid_FEProfile.maxRequestRate=" + maxRequestRate + "\n"
				+ "AirNAble_PrePaid_FEProfile.maxPeakBuffer=100\nAirNAble_PrePaid_FEProfile.hostList=matrix:{127.0.0.1}\n"
				+ "AirNAble_PrePaid_FEProfile.allowAnyHost=true\nAirNAble_PrePaid_FEProfile.retransmissionPeriod=20\n"
				+ "AirNAble_PrePaid_FEProfile.retransmissionDetection=" + retransmissionDetection + "\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=AIR\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# ResultCode# Event# PrePayAction# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	/** Invoke message (10-byte header, 135-byte body) of SMSC "SC1", module "M1", invoke "77". */
	private static byte[] invoke(int operationReference, int prePayAction) {
		// 10 header bytes plus 135 body bytes, 145 in all; bytes not set stay zero.
		byte[] m = new byte[10 + 135];
		System.arraycopy(header(operationReference, 0, 0), 0, m, 0, 10);
		// Header byte 8 carries the body length 135; byte 9 stays 0.
		m[8] = (byte) 135;
		m[10] = 1; // PPTAP version
		put(m, 10 + 1, "SC1");
		put(m, 10 + 5, "M1");
		put(m, 10 + 13, "77");
		// Body offset 21 holds the PrePayAction that the answering Parameter Handler copies into
		// ResultCode.
		m[10 + 21] = (byte) prePayAction;
		m[10 + 23] = 1; // attempt type
		m[10 + 79] = (byte) 0x91;
		put(m, 10 + 80, "46701234567");
		return m;
	}

	private static byte[] result(int operationReference, int resultCode) {
		return header(operationReference, 1, resultCode);
	}

	/**
	 * Bytes 4 and 5 hold the operation reference, high byte first; invoke() uses type 0, result()
	 * type 1 with the result code in byte 7.
	 */
	private static byte[] header(int operationReference, int type, int code) {
		return new byte[] { (byte) 0xAA, (byte) 0xAA, 0, 0, (byte) (operationReference >> 8), (byte) operationReference,
				(byte) type, (byte) code, 0, 0 };
	}

	/**
	 * Writes the ASCII bytes with no terminator; the string must fit before the next field.
	 */
	private static void put(byte[] m, int offset, String s) {
		byte[] b = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(b, 0, m, offset, b.length);
	}

	/**
	 * A Result is only the 10-byte header; readFully waits for all ten, bounded by the 5 s socket
	 * timeout.
	 */
	private static byte[] read(DataInputStream in) throws Exception {
		byte[] h = new byte[10];
		in.readFully(h);
		return h;
	}
}

package cmg.protocols.gtpp.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class GTPDataTransferRequestTest {

	/** Requests built at once by the B-E's request threads each carry their own CDR. */
	@Test
	void requestsBuiltAtOnceKeepTheirOwnRecords() throws Exception {
		// Two threads each build 2000 requests at once. If a request took another's record, the
		// tail check in build would see the other thread's CDR.
		ExecutorService threads = Executors.newFixedThreadPool(2);
		try {
			Future<?> a = threads.submit(() -> build("alice")), b = threads.submit(() -> build("bob"));
			// Future.get rethrows a failed assertion from build, wrapped in an ExecutionException,
			// so a failure in either thread fails the test.
			assertEquals(null, a.get());
			assertEquals(null, b.get());
		} finally {
			threads.shutdown();
		}
	}

	/**
	 * Returns Void so that submit takes it as a Callable, which may throw.
	 */
	private static Void build(String cdr) throws Exception {
		for (int i = 0; i < 2000; i++) {
			Map<String, Object> body = new HashMap<String, Object>();
			// Byte.toString((byte) 0x4E) gives the decimal string "78".
			body.put("GTPHeaderFirstByte", Byte.toString((byte) 0x4E));
			body.put("GTPHeaderMessageType", "240");
			body.put("GTPHeaderSequenceNumber", Integer.toString(i));
			body.put("GTPPacketTransferPayloadRecord", new java.util.ArrayList<byte[]>(
					Collections.singletonList(cdr.getBytes(StandardCharsets.US_ASCII))));
			GTPDataTransferRequest request = new GTPDataTransferRequest(Logger.getAnonymousLogger());
			request.getInstance(body);
			// ISO_8859_1 maps each byte to one char, so the CDR's length in chars equals its
			// length in bytes.
			String packet = new String(request.getInputPacket(), StandardCharsets.ISO_8859_1);
			assertEquals(cdr, packet.substring(packet.length() - cdr.length()), "request " + i);
		}
		return null;
	}
}

package cmg.stdapp.smsserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.protocols.smpp.longsms.udh.UDHFragmentation;
import cmg.services.confidentiality.CipherUtil;
import cmg.test.NodeHarness;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.smpp.Data;
import org.smpp.Session;
import org.smpp.TCPIPConnection;
import org.smpp.pdu.BindResponse;
import org.smpp.pdu.BindTransciever;
import org.smpp.pdu.DeliverSM;
import org.smpp.pdu.PDU;
import org.smpp.pdu.SubmitSM;
import org.smpp.pdu.SubmitSMResp;
import org.smpp.util.ByteBuffer;

/**
 * The SMS Server in a node, with an ESME (opensmpp) on loopback: SMS Server -> Parameter Handler
 * (answers each submit as the SMSC logic would: command_id submit_sm_resp, status 0, message id)
 * -> SMS Server.
 */
class SmsServerTest {

	/**
	 * The Parameter Handler returns each event to the SMS Server with command_id -2147483644,
	 * which is 0x80000004 (submit_sm_resp) read as a signed int, status 0 and message id 17. The
	 * ESME must authenticate with the encrypted password "secret".
	 */
	private static String cfg(int port) throws Exception {
		return "[SYSTEMS]\nSMSC=\nANSWER=\n\n"
				+ "[SMSC]\ntype=SMS Server\noutStream=ANSWER\n"
				+ "SmppSmscFrontendProfile.port=" + port + "\n"
				+ "SmppSmscFrontendProfile.sysId=SMSC\n"
				+ "SmppSmscFrontendProfile.authenticateEsme=true\n"
				+ "SmppSmscFrontendProfile.esmeList=matrix:{esme# " + CipherUtil.encryptToBase64("secret") + "}\n"
				+ "SmppSmscFrontendProfile.sendDeliveryReceipt=true\n"
				+ "SmppSmscFrontendProfile.encodingType=GSM\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=SMSC\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# command_id# Event# -2147483644# Fixed value| "
				+ "Set# command_status# Event# 0# Fixed value| Set# message_id# Event# 17# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=smsserver\nconfig.revision=1\n";
	}

	/**
	 * Returns the bound session. If the bind gets any nonzero status, the session is closed and
	 * null is returned.
	 */
	private static Session bind(int port, String password) throws Exception {
		Session esme = new Session(new TCPIPConnection("127.0.0.1", port));
		BindTransciever bind = new BindTransciever();
		bind.setSystemId("esme");
		bind.setPassword(password);
		bind.setAddressRange("4670");
		BindResponse response = esme.bind(bind);
		if (response.getCommandStatus() != 0)
			esme.close();
		return response.getCommandStatus() == 0 ? esme : null;
	}

	/**
	 * The user data header, if udh is not null, goes first. Then comes the text as ISO-8859-1, one
	 * octet per char, then the raw tail octets. esm_class 0x40 marks that a header is present.
	 */
	private static SubmitSM submit(String text, byte esmClass, byte[] udh, byte... tail) throws Exception {
		SubmitSM submit = new SubmitSM();
		submit.setSourceAddr((byte) 1, (byte) 1, "46701");
		submit.setDestAddr((byte) 1, (byte) 1, "46702");
		submit.setEsmClass(esmClass);
		submit.setRegisteredDelivery((byte) 1);
		ByteBuffer data = new ByteBuffer();
		if (udh != null)
			data.appendBytes(udh);
		data.appendString(text, "ISO-8859-1");
		data.appendBytes(tail);
		submit.setShortMessageData(data);
		return submit;
	}

	/** GSM 7-bit packing of the septets, starting at a septet boundary. */
	private static byte[] pack(String text) {
		// A septet is 7 bits. "Hello" is 5 septets (35 bits), so it takes (35 + 7) / 8 = 5 octets.
		byte[] out = new byte[(text.length() * 7 + 7) / 8];
		for (int i = 0; i < text.length(); i++) {
			int bit = i * 7, c = text.charAt(i);
			out[bit / 8] |= (byte) (c << (bit % 8));
			// A septet that starts at bit 2..7 of an octet spills into the next octet. For
			// example, the second septet starts at bit 7, so 6 of its bits go into the next octet.
			// The chars must already be septet values.
			if (bit % 8 > 1)
				out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
		}
		return out;
	}

	/** The next deliver_sm (answered), skipping anything else. */
	private static DeliverSM nextDeliver(Session esme) throws Exception {
		// Waits at most 10 s in 500 ms polls. Each deliver_sm is answered, so the server gets its
		// deliver_sm_resp.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			PDU pdu = esme.receive(500);
			if (pdu instanceof DeliverSM) {
				esme.respond(((DeliverSM) pdu).getResponse());
				return (DeliverSM) pdu;
			}
		}
		throw new AssertionError("no deliver_sm");
	}

	@Test
	void esmeBindsSubmitsShortAndLongMessagesAndGetsResponsesAndReceipts() throws Exception {
		int port;
		// Binding port 0 and then closing the socket gives a port number the node can listen on.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (NodeHarness node = NodeHarness.start(cfg(port))) {
			assertEquals(null, bind(port, "wrong"), "a wrong password is refused");
			Session esme = bind(port, "secret");
			try {
				// GSM default alphabet, unpacked: 0x1B 0x65 is the euro sign
				SubmitSMResp shortResp = esme.submit(submit("Hello ", (byte) 0, null, (byte) 0x1B, (byte) 0x65));
				assertEquals(0, shortResp.getCommandStatus());
				assertEquals("17", shortResp.getMessageId());
				// the delivery receipt carries the decoded text, encoded again in the GSM alphabet
				String receipt = nextDeliver(esme).getShortMessage(Data.ENC_GSM7BIT);
				assertTrue(receipt.contains("text:Hello \u20AC"), receipt);

				// Concatenation header: IE 0 (8-bit reference), reference 9, 2 parts, then the
				// part number. Both parts must carry the same reference to be joined.
				byte[] udh1 = { 5, 0, 3, 9, 2, 1 };
				byte[] udh2 = { 5, 0, 3, 9, 2, 2 };
				assertEquals(0, esme.submit(submit("first half ", (byte) 0x40, udh1)).getCommandStatus());
				assertEquals(0, esme.submit(submit("second half", (byte) 0x40, udh2)).getCommandStatus());
				// one event for the joined message: its receipt starts with the first part's text
				String longReceipt = nextDeliver(esme).getShortMessage(Data.ENC_GSM7BIT);
				assertTrue(longReceipt.contains("text:first half second"), longReceipt);
			} finally {
				esme.unbind();
			}
		}
	}

	@Test
	void longPackedMessageWithAHeaderIsFragmented() throws Exception {
		// 8-bit port addressing, then 200 septets: two fragments, each 140 octets at most
		byte[] message = new byte[205];
		// UDH length 4, IE 4, IE length 2, then the destination and origin ports.
		System.arraycopy(new byte[] { 4, 4, 2, 0x0B, (byte) 0x84 }, 0, message, 0, 5);
		Arrays.fill(message, 5, message.length, (byte) 'a');
		List<byte[]> fragments = new UDHFragmentation(message, 9, 140, true, true, Logger.getLogger("test")).fragment();
		assertEquals(2, fragments.size());
		for (byte[] fragment : fragments)
			assertTrue(fragment.length <= 140, "fragment of " + fragment.length + " octets");
	}

	@Test
	void packedMessageAfterASevenOctetHeaderIsAnswered() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Assumes cfg contains "encodingType=GSM\n" exactly once; the packing flag is inserted
		// right after it.
		String packed = cfg(port).replace("encodingType=GSM\n", "encodingType=GSM\nSmppSmscFrontendProfile.sevenbitPacking=true\n");
		try (NodeHarness node = NodeHarness.start(packed)) {
			Session esme = bind(port, "secret");
			try {
				// 16-bit port addressing: a 7-octet header is 8 septets, so the text needs no fill bits
				byte[] udh = { 6, 5, 4, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0 };
				// The text is empty, so the packed septets come straight after the header as the
				// tail.
				SubmitSMResp resp = esme.submit(submit("", (byte) 0x40, udh, pack("Hello")));
				assertNotNull(resp, "no submit_sm_resp");
				assertEquals(0, resp.getCommandStatus());
			} finally {
				esme.unbind();
			}
		}
	}
}

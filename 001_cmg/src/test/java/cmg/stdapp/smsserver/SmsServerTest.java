package cmg.stdapp.smsserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.confidentiality.CipherUtil;
import cmg.test.NodeHarness;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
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

	private static SubmitSM submit(String text, byte esmClass, byte[] udh) throws Exception {
		SubmitSM submit = new SubmitSM();
		submit.setSourceAddr((byte) 1, (byte) 1, "46701");
		submit.setDestAddr((byte) 1, (byte) 1, "46702");
		submit.setEsmClass(esmClass);
		submit.setRegisteredDelivery((byte) 1);
		ByteBuffer data = new ByteBuffer();
		if (udh != null)
			data.appendBytes(udh);
		data.appendString(text, "ISO-8859-1");
		submit.setShortMessageData(data);
		return submit;
	}

	/** The next deliver_sm (answered), skipping anything else. */
	private static DeliverSM nextDeliver(Session esme) throws Exception {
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
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (NodeHarness node = NodeHarness.start(cfg(port))) {
			assertEquals(null, bind(port, "wrong"), "a wrong password is refused");
			Session esme = bind(port, "secret");
			try {
				SubmitSMResp shortResp = esme.submit(submit("Hello @ SMSC", (byte) 0, null));
				assertEquals(0, shortResp.getCommandStatus());
				assertEquals("17", shortResp.getMessageId());
				// the receipt carries the decoded text (GSM default alphabet: 0x00 is '@')
				String receipt = nextDeliver(esme).getShortMessage();
				assertTrue(receipt.contains("text:Hello"), receipt);

				byte[] udh1 = { 5, 0, 3, 9, 2, 1 };
				byte[] udh2 = { 5, 0, 3, 9, 2, 2 };
				assertEquals(0, esme.submit(submit("first half ", (byte) 0x40, udh1)).getCommandStatus());
				assertEquals(0, esme.submit(submit("second half", (byte) 0x40, udh2)).getCommandStatus());
				String longReceipt = nextDeliver(esme).getShortMessage();
				assertTrue(longReceipt.contains("text:first half"), longReceipt);
			} finally {
				esme.unbind();
			}
		}
	}
}

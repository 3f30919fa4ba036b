package cmg.protocols.gtpp.packets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPValidationException;
import org.junit.jupiter.api.Test;

class GTPHeaderPacketTest {

	/**
	 * Parses the bytes and then validates them; a refused header throws GTPValidationException.
	 */
	private static GTPHeaderPacket decode(byte[] data) throws GTPValidationException {
		GTPHeaderPacket header = new GTPHeaderPacket();
		header.generateIncomingRequestList(data);
		header.validateIncoming();
		return header;
	}

	@Test
	void decodesAnEchoRequestHeaderAndRefusesAnUnknownVersionOrType() throws Exception {
		byte[] echo = {0x2E, 0x01, 0x00, 0x00, 0x12, 0x34};
		GTPHeaderPacket header = decode(echo);
		assertEquals(GTPConstants.GTPHeaderMessageType_EchoRequest, header.headerModel.get("GTPHeaderMessageType").getIntValue());
		assertEquals(0x1234, header.headerModel.get("GTPHeaderSequenceNumber").getIntValue());
		// Encoding gives back the same six bytes, so decoding loses nothing.
		assertArrayEquals(echo, header.encode());

		// Only the first byte differs from the echo header; this must be refused as an unsupported
		// version.
		GTPValidationException version = assertThrows(GTPValidationException.class,
				() -> decode(new byte[] {0x7F, 0x01, 0x00, 0x00, 0x00, 0x01}));
		assertEquals(GTPConstants.GTPCauseCode_VersionNotSupported_Desc, version.getErrorAttribute());
		// The second byte differs from the echo header, and an unknown type discards the message.
		GTPValidationException type = assertThrows(GTPValidationException.class,
				() -> decode(new byte[] {0x2E, 0x63, 0x00, 0x00, 0x00, 0x01}));
		assertEquals(GTPConstants.DISCARD_MESSAGE, type.getErrorAttribute());
	}
}

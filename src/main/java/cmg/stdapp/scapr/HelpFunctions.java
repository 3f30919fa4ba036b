/*
 * Formatting helpers that turn RADIUS packets and byte arrays into readable text for logging.
 * getRadiusPacketAsString prints the 20-byte header and then each attribute as type, length and
 * value bytes, all as unsigned decimals. The array helpers print each byte, in decimal or as
 * two-digit hex, followed by a space.
 */
package cmg.stdapp.scapr;

import cmg.protocols.radius.RadiusPacket;
import cmg.protocols.radius.RadiusPacketAttr;

import java.util.Enumeration;

public class HelpFunctions {

	/**
	 * @return A string representing the radius packet.
	 */
		public static String getRadiusPacketAsString(RadiusPacket packet) {
			StringBuilder sb = new StringBuilder();
			try {
				byte[] data = packet.getData();
				sb.append("Header [ ");
				// Header layout per RADIUS: byte 0 is the code, byte 1 the identifier, bytes 2 and
				// 3 the length, and bytes 4 to 19 the authenticator.
				sb.append(HelpFunctions.getByteValue(data[0]));
				sb.append(" | ");
				sb.append(HelpFunctions.getByteValue(data[1]));
				sb.append(" | ");
				sb.append(HelpFunctions.getByteValue(data[2]));
				sb.append(" ");
				sb.append(HelpFunctions.getByteValue(data[3]));
				sb.append(" | ");
				for (int i=4; i < 20; i++) {
					sb.append(HelpFunctions.getByteValue(data[i]));
					sb.append(" ");
				}
				sb.append("]\n");
				Enumeration attributes = packet.getAttributes();
				while (attributes.hasMoreElements()) {
					RadiusPacketAttr attr = (RadiusPacketAttr)attributes.nextElement();
					if (attr.getVendorId()==RadiusPacketAttr.VENDOR_ID_NULL) {
						sb.append("Radius attr. [ ");
					}else {
						sb.append("Vendor attr. [ ");
					}
					sb.append(attr.getType());
					sb.append(" | ");
					// Adds 2 for the type and length octets, so a 4-byte value prints as length 6.
					sb.append(attr.getValue().length+2);
					sb.append(" | ");
					byte[] byteValue = attr.getValue();
					for (int i = 0; i < byteValue.length; i++) {
						sb.append(HelpFunctions.getByteValue(byteValue[i]));
						sb.append(" ");
					}
					sb.append("]\n");
				}
			}catch (Exception e) {
				// Any failure, such as a packet shorter than 20 bytes, gives this fixed text
				// instead of a partial string.
				return "<Could not create a printable form of the radius packet.>";
			}
			return sb.toString();
		}

		public static String getHexString(byte[] bytes) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				sb.append(HelpFunctions.getHexString(bytes[i]));
				sb.append(" ");
			}
			return sb.toString();
		}

		public static String getByteString(byte[] bytes) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				sb.append(HelpFunctions.getByteValue(bytes[i]));
				sb.append(" ");
			}
			return sb.toString();
		}

		public static int getByteValue(byte b) {
			// Masks to 0..255 so that negative bytes print unsigned: (byte)0xF0 gives 240 instead
			// of -16.
			return b & 0xFF;
		}

		public static String getHexString(byte b) {
			// Integer.toHexString sign-extends negative bytes, so (byte)-16 gives "fffffff0";
			// keeping the last two characters yields "f0", and a single digit such as "a" is
			// padded to "0a".
			String hexString = Integer.toHexString(b);
			int length = hexString.length();
			if (length > 2) {
				hexString = hexString.substring(length - 2, length);
			}
			else if (length < 2) {
				hexString = "0" + hexString;
			}
			return hexString;
		}
}

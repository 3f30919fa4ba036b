// Stand-in for the SMPP client toolkit's GsmEncoder (ie.ncl.sms.gsm): GSM 03.38 7-bit packing.
package ie.ncl.sms.gsm;

public class GsmEncoder {

	/** Packs septets (one per byte) into octets, 8 septets into 7 octets. */
	public static byte[] compressUserDataTo7BitData(byte[] septets) {
		byte[] packed = new byte[(septets.length * 7 + 7) / 8];
		int bit = 0;
		for (byte septet : septets) {
			int value = septet & 0x7F;
			int index = bit / 8;
			int shift = bit % 8;
			packed[index] |= (byte) (value << shift);
			if (shift > 1 && index + 1 < packed.length) {
				packed[index + 1] |= (byte) (value >> (8 - shift));
			}
			bit += 7;
		}
		return packed;
	}

	/** Unpacks count septets from packed octets. */
	public static byte[] uncompress7BitData(byte[] packed, int count) {
		byte[] septets = new byte[count];
		for (int i = 0; i < count; i++) {
			int bit = i * 7;
			int index = bit / 8;
			int shift = bit % 8;
			int value = (packed[index] & 0xFF) >> shift;
			if (shift > 1 && index + 1 < packed.length) {
				value |= (packed[index + 1] & 0xFF) << (8 - shift);
			}
			septets[i] = (byte) (value & 0x7F);
		}
		return septets;
	}
}

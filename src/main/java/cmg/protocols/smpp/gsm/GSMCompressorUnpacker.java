package cmg.protocols.smpp.gsm;

import cmg.util.ByteArrayToStringConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GSMCompressorUnpacker {

	/**
	 * Packs the UDH part of the SMS by adding stuffing bits
	 * described in GSM 03.38
	 * 
	 * @param input the uncompressed byte array.
	 * @param offset the number of stuffing bits required.
	 * @return compressed output.
	 */
	
	public static byte[] compressUDH(byte[] input, int offset, Logger _logger) throws Exception {

		_logger.log(Level.FINER, "compressed UDH : Original message : "
				+ ByteArrayToStringConverter.getStringInHexFromBytes(input));
		if (offset > 6 || offset < 0) {
			throw new Exception("Padding bit out of range");
		}

		int input_len = input.length;
		int total_bit_sequence_length = input_len + (8 - offset);
		int output_len = input_len + 1 - (total_bit_sequence_length >>> 3);

		byte[] output = new byte[output_len];

		int shiftLeft = 8 - offset;

		int a_position = 0;
		int b = 0;
		int c = 0;
		byte AV = 0;
		byte BV = 0;
		// number of input septets that did not advance the output position
		int we = 0;

		while (a_position < input_len) {
			// A negative byte stays negative after the signed shift, so any byte with its high bit
			// set is rejected.
			boolean firstBitCheck = (input[a_position] >> 7) == 0;
			if (firstBitCheck == false)
				throw new Exception("8 bit input not supported");

			// A shift of 8 wraps to 0, so that septet is copied whole into a new octet.
			if (shiftLeft == 8)
				shiftLeft = 0;

			if (shiftLeft != 0) {

				AV = (byte) (input[a_position] >>> shiftLeft);
				b = input[a_position] & (0xFF >> (8 - shiftLeft));
				c = (byte) (b << 8 - shiftLeft);
				BV = (byte) c;

				output[a_position - we] |= BV;
				if (shiftLeft != 7) {
					output[a_position - we + 1] = AV;
				}

			} else {
				output[a_position - we] = input[a_position];
				// we counts septets that did not move the output forward, which keeps a_position -
				// we on the right octet.
				we++;
			}
			a_position++;
			shiftLeft++;
		}

		_logger.log(Level.FINER, "compressed UDH : Compressed message : " + ByteArrayToStringConverter.getStringInHexFromBytes(output));

		return output;

	}

	/**
	 * Unpacks the UDH part of the SMS by removing stuffing bits
	 * described in GSM 03.38
	 * 
	 * @param input the compressed byte array.
	 * @param offset the number of stuffing bits required.
	 * @return uncompressed output.
	 */
	
	public static byte[] unpackUDH(byte[] input, int offset, Logger _logger) throws Exception {

		_logger.log(Level.FINER, "unpack UDH : Original message : "
				+ ByteArrayToStringConverter.getStringInHexFromBytes(input));

		if (offset > 6 || offset < 0) {
			throw new Exception("Padding bit out of range");
		}

		int input_len = input.length;
		int q = (input_len + (7 - offset)) / 7;

		byte[] output = new byte[input_len + q - 1];

		int shiftLeft = 7 - offset;

		int a_position = 0;
		int b = 0;
		int c = 0;

		byte AV = 0;
		byte BV = 0;

		int unpack_pos = 0;

		// Stops when either array runs out. The unpack_pos check after the extra write keeps the
		// index within range.
		while (a_position < input_len && unpack_pos < output.length) {

			if (shiftLeft == 7)
				shiftLeft = 0;

			if (shiftLeft == 0) {
				// octet input position => add unchange to output position
				output[unpack_pos] = (byte) (input[a_position] & 0x7F);
				unpack_pos++;
				if (unpack_pos >= output.length)
					break;
			}
			AV = (byte) ((input[a_position] & 0xFF) >>> (7 - shiftLeft));

			if (shiftLeft != 6) {
				// Reads the next octet, so for this shift the input must have another byte after
				// a_position.
				b = (input[a_position + 1] << (shiftLeft + 1)) & 0x7F;
				BV = (byte) b;
			} else {
				BV = 0;
			}
			c = (AV | BV);
			output[unpack_pos] = (byte) c;
			a_position++;
			unpack_pos++;
			shiftLeft++;

		}
		_logger.log(Level.FINER, "unpack UDH : Unpcked message : " + ByteArrayToStringConverter.getStringInHexFromBytes(output));

		return output;

	}

}

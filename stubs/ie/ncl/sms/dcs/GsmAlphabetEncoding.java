// Stand-in for the SMPP client toolkit's GsmAlphabetEncoding (ie.ncl.sms.dcs): text to and from the GSM
// 03.38 default alphabet (one septet per byte), by the served opensmpp-charset's Gsm7BitCharset.
package ie.ncl.sms.dcs;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import org.smpp.charset.Gsm7BitCharsetProvider;

public class GsmAlphabetEncoding {
	private static final Charset GSM = new Gsm7BitCharsetProvider().charsetForName("X-Gsm7Bit");

	public byte[] getBytes(String text) {
		try {
			ByteBuffer encoded = GSM.newEncoder().onUnmappableCharacter(CodingErrorAction.REPLACE)
					.encode(CharBuffer.wrap(text));
			byte[] out = new byte[encoded.remaining()];
			encoded.get(out);
			return out;
		} catch (CharacterCodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getString(byte[] septets) {
		return new String(septets, GSM);
	}
}

// Stand-in for the SMPP client toolkit's UCS2AlphabetEncoding (ie.ncl.sms.dcs): text as UCS-2
// (UTF-16 big endian); named as the "defaultAlphabetEncoding" of a connection.
package ie.ncl.sms.dcs;

import java.nio.charset.StandardCharsets;

public class UCS2AlphabetEncoding {

	public byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_16BE);
	}

	public String getString(byte[] data) {
		return new String(data, StandardCharsets.UTF_16BE);
	}
}

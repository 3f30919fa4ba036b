// Stand-in for the ASN.1 tools' encoder factory: "BER" gives the BER encoder (definite lengths, or
// indefinite lengths for constructed encodings when asked); other encodings have none (null).
package com.ericsson.tools.encoders;

public class EncoderFactory {

	public static IEncoder getEncoder(String encodingType, Boolean indefiniteLength) {
		if ("BER".equalsIgnoreCase(encodingType))
			return new BEREncoder(indefiniteLength != null && indefiniteLength.booleanValue());
		return null;
	}
}

// Stand-in for the ASN.1 tools' BER encoder: the Basic Encoding Rules form of a populated type.
package com.ericsson.tools.encoders;

import com.ericsson.tools.asn1.datatypes.DUType;
import com.ericsson.tools.encoders.exception.EncodingException;

public class BEREncoder implements IEncoder {

	private final boolean indefiniteLength;

	public BEREncoder(boolean indefiniteLength) {
		this.indefiniteLength = indefiniteLength;
	}

	public byte[] encode(DUType type) throws EncodingException {
		if (type == null || !type.isPresent())
			throw new EncodingException("Type " + (type == null ? null : type.getTypeName()) + " has no value to encode");
		return type.encodeBER(indefiniteLength);
	}
}

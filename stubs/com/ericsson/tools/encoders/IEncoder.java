// Stand-in for the ASN.1 tools' encoder interface: encodes a populated type.
package com.ericsson.tools.encoders;

import com.ericsson.tools.asn1.datatypes.DUType;
import com.ericsson.tools.encoders.exception.EncodingException;

public interface IEncoder {

	byte[] encode(DUType type) throws EncodingException;
}

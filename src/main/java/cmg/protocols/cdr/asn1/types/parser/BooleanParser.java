/*
 * Parser for BOOLEAN definitions; parse reads nothing and changes neither argument, so the data
 * unit keeps the state its data type was created with.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public class BooleanParser extends DataTypeParser {

	public BooleanParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) throws ParserException {
	}

}

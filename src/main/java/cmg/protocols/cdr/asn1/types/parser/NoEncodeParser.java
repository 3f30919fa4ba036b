/*
 * Parser for definitions matched as NOENCODE; parse reads nothing and changes nothing, leaving the
 * data unit as the factory created it.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public class NoEncodeParser extends DataTypeParser {

	public NoEncodeParser(ASN1Parser asnParser) {
		super(asnParser);
	}
	
	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) throws ParserException {

		//There is nothing to be done here
	}

}

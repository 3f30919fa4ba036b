/*
 * Base of the type parsers. It holds the ASN1Parser that subclasses use to look up or parse named
 * types, and declares parse, which fills a given data unit from a definition's header or field
 * lines.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public abstract class DataTypeParser {

	protected ASN1Parser asnParser;
	
	protected DataTypeParser(ASN1Parser asnParser) {
		this.asnParser = asnParser;
	}
	
	public abstract void parse(
			DataUnit du, 
			ConstructedObject co) throws ParserException;
}

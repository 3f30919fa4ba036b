/*
 * Reads a SIZE range from a UTF8String definition into min and max, using 0 to Long.MAX_VALUE when
 * there is no parenthesis.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public class UTF8StringParser extends DataTypeParser {

	public UTF8StringParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) 
	throws ParserException {
		String UTF8StringDefinition = ASN1ParserHelper.retrieveFieldDefinition(co.getHeader());
		if (UTF8StringDefinition.contains("(")) {
			// Example: "(SIZE (1..64))" becomes "1..64))", giving min 1 and max 64.
			String minMaxValue = UTF8StringDefinition.substring
			(UTF8StringDefinition.indexOf("("))
			.replaceAll("\\(", "")
			.replaceAll("SIZE", "")
			.trim();
			// A single size such as "(SIZE (5))" has no dot, so neither bound is set and the data
			// type keeps the bounds it already had.
			if (minMaxValue.indexOf(".") != -1) {
				du.getDataType().setMinValue(Long.parseLong(minMaxValue.substring(0, minMaxValue.indexOf("."))));
				du.getDataType().setMaxValue(Long.parseLong(minMaxValue.substring(minMaxValue.lastIndexOf(".") + 1, minMaxValue.indexOf(")")).trim()));
			}
		}
		else {
			du.getDataType().setMinValue(0);
			du.getDataType().setMaxValue(Long.MAX_VALUE);
		}

	}

}

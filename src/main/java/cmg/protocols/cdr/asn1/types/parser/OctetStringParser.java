/*
 * Reads the SIZE constraint of an OCTET STRING definition into the data type. A range sets min and
 * max, a single number sets min and marks the size fixed, and no constraint gives 0 to 255.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public class OctetStringParser extends DataTypeParser {

	public OctetStringParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) 
	throws ParserException {
		
		String ocetStringDefinition = ASN1ParserHelper.retrieveFieldDefinition(co.getHeader());
		
		if (ocetStringDefinition.contains("(")) {
			// Example: "(SIZE (1..20))" becomes "1..20))", giving min 1 and max 20; "(SIZE (8))"
			// becomes "8))", giving min 8 and a fixed size.
			String minMaxValue = ocetStringDefinition.substring
			(ocetStringDefinition.indexOf("("))
			.replaceAll("\\(", "")
			.replaceAll("SIZE", "")
			.trim();
			if (minMaxValue.indexOf(".") != -1) {
				du.getDataType().setMinValue(Long.parseLong(minMaxValue.substring(0, minMaxValue.indexOf("."))));
				du.getDataType().setMaxValue(Long.parseLong(minMaxValue.substring(minMaxValue.lastIndexOf(".") + 1, minMaxValue.indexOf(")")).trim()));
			}
			else {
				// In the fixed-size case the max bound is not set here.
				du.getDataType().setMinValue(Long.parseLong(minMaxValue.substring(0, minMaxValue.indexOf(")"))));
				du.getDataType().setFixedSize(true);
			}
		}
		else {
			du.getDataType().setMinValue(0);
			du.getDataType().setMaxValue(255);
		}
	}

}

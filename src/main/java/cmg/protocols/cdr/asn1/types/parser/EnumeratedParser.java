/*
 * Reads ENUMERATED items written as name(value) and registers each name with its value text on the
 * data type.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

import java.util.List;

public class EnumeratedParser extends DataTypeParser {

	public EnumeratedParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) throws ParserException {

		List<String> enumFields = co.getFields();
		for (String enumField : enumFields) {
			// For "answered (0)" this gives name "answered" and value "0"; a line without "(" and
			// ")" throws StringIndexOutOfBoundsException.
			String enumName = enumField.substring(0, enumField.indexOf("(")).trim();
			String enumValue = enumField.substring(enumField.indexOf("(") + 1, enumField.indexOf(")")).trim();
			du.getDataType().setEnumerationField(enumName, enumValue);
		}


	}

}

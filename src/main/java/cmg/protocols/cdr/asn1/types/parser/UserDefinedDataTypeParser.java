/*
 * Resolves a field whose type is a named user-defined type. asnParser parses that name, and the
 * result's data type and fields are placed on the given data unit, replacing all fields it had.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

/**
 * This class parses user defined data type and sets into DataUnit.
 *
 */
public class UserDefinedDataTypeParser extends DataTypeParser {

	public UserDefinedDataTypeParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) 
	throws ParserException {
		
		// Only the type name is taken from the header; constraints on the line are not read here.
		String dataTypeName = ASN1ParserHelper.retrieveFieldDataType(co.getHeader());
		DataUnit parsedDU = asnParser.parse(dataTypeName);
		du.setDataType(parsedDU.getDataType());
		du.replaceAllFields(parsedDU.getAllFields());
	}

}

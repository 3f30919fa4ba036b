/*
 * Builds a SEQUENCE. The parent's identifier comes from the header. Each field line then becomes a
 * data unit: either a clone of an already parsed named type, or a new unit filled through the
 * factory's parser. Each unit gets its basic properties and identifier from the same line and is
 * added to the parent in field order.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asn1.types.factory.ASN1MetaInfo;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

import java.util.List;

public class SequenceParser extends DataTypeParser {

	public SequenceParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	/**
	 * This method parses the fields of a sequence definition and adds
	 * a DataUnit for each of them to the given DataUnit
	 */
	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) 
	throws ParserException { 

		List<String> fields = co.getFields();
		DataUnit fieldDataUnit = null;
		// Runs before the loop, so the parent's identifier is set before any field is added.
		ASN1ParserHelper.retrieveAndEncodeIdentifier(du, co.getHeader());
		for (String field : fields) {
			String dataTypeName = ASN1ParserHelper.retrieveFieldDataType(field);
			//If data type not predefined
			if (!asnParser.isDataTypeAvailable(dataTypeName)) {
				ASN1MetaInfo asn1MetaInfo = ASN1ParserHelper.getASN1MetaInfo(asnParser, field);
				fieldDataUnit = new DataUnit();
				fieldDataUnit.setDataType(asn1MetaInfo.getDataType());
				ConstructedObject fieldFormatCO = new ConstructedObject();
				fieldFormatCO.setHeader(field);
				asn1MetaInfo.getDataTypeParser().parse(fieldDataUnit, fieldFormatCO);
			}
			else { // predefined datatype
				// A type name already known to asnParser is reused through getClonedDU instead of
				// being parsed again.
				fieldDataUnit = asnParser.getClonedDU(dataTypeName);
			}

			// Runs after either branch, so both cloned and newly parsed units take their
			// field-specific properties from this line.
			ASN1ParserHelper.setDUBasicProperty(fieldDataUnit, field);
			ASN1ParserHelper.retrieveAndEncodeIdentifier(fieldDataUnit, field);
			du.setField(fieldDataUnit);
		}
	}

}

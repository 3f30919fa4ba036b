/*
 * Builds the alternatives of a CHOICE. For each field line it takes either a clone of an already
 * parsed named type or a new data unit filled by the parser the factory picks. It then applies the
 * field's basic properties and identifier, and registers the unit on the choice data type under
 * the field's tag number.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asn1.types.factory.ASN1MetaInfo;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

import java.util.List;

public class ChoiceParser extends DataTypeParser {

	public ChoiceParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) throws ParserException {

		List<String> fields = co.getFields();
		DataUnit choiceFieldDataUnit = null;
		for (String fieldDefinition : fields) {
			String dataTypeName = ASN1ParserHelper.retrieveFieldDataType(fieldDefinition);
			//If data type not predefined
			if (!asnParser.isDataTypeAvailable(dataTypeName)) {
				// The whole field line goes to the factory and becomes fieldFormatCO's header, so
				// the chosen parser sees any constraints written on it.
				ASN1MetaInfo asn1MetaInfo = ASN1ParserHelper.getASN1MetaInfo(asnParser, fieldDefinition);
				choiceFieldDataUnit = new DataUnit();
				choiceFieldDataUnit.setDataType(asn1MetaInfo.getDataType());
				ConstructedObject fieldFormatCO = new ConstructedObject();
				fieldFormatCO.setHeader(fieldDefinition);
				asn1MetaInfo.getDataTypeParser().parse(choiceFieldDataUnit, fieldFormatCO);
			}
			else { // predefined datatype
				choiceFieldDataUnit = asnParser.getClonedDU(dataTypeName);
			}
			// Runs after either branch, so both cloned and newly parsed units take their
			// field-specific properties from this line.
			ASN1ParserHelper.setDUBasicProperty(choiceFieldDataUnit, fieldDefinition);
			
			//Sets the identifier of the choice field data unit from its field definition
			ASN1ParserHelper.retrieveAndEncodeIdentifier(choiceFieldDataUnit, fieldDefinition);

			//Setting choice field data unit to choice data unit 
			String fieldNumberForDataUnit = ASN1ParserHelper.retreiveTagNumber(choiceFieldDataUnit, fieldDefinition);
			// The key is the tag number string from retreiveTagNumber, so alternatives are
			// registered by tag.
			du.getDataType().setChoiceDataUnit(fieldNumberForDataUnit, choiceFieldDataUnit);
		}
	}

}

/*
 * Reads an optional SIZE range from a SEQUENCE OF header into min and max, using 0 to
 * Long.MAX_VALUE when there is none. It then records the element type name and parses that type
 * through asnParser, keeping the result as the reference data unit for elements.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public class SequenceOfParser extends DataTypeParser {

	public SequenceOfParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) 
	throws ParserException {
		
		String sequenceOfDefinition = co.getHeader();
		if (sequenceOfDefinition.contains("SIZE")) {
			// The greedy regex drops everything up to the last "(" after "(SIZE", so "SEQUENCE
			// (SIZE (1..10)) OF Item" becomes "1..10)) OF Item", giving min 1 and max 10.
			sequenceOfDefinition = 
				sequenceOfDefinition.replaceAll(".*\\(SIZE.*\\(", "");
			
			du.getDataType().setMinValue(Long.parseLong(sequenceOfDefinition.substring(0, sequenceOfDefinition.indexOf("."))));
			du.getDataType().setMaxValue(
					Long.parseLong(
							sequenceOfDefinition.substring(
									sequenceOfDefinition.lastIndexOf(".") + 1, 
									sequenceOfDefinition.indexOf(")")).trim()));
		}
		else {
			du.getDataType().setMinValue(0);
			du.getDataType().setMaxValue(Long.MAX_VALUE);
		}
			
			// In the SIZE case this receives the shortened text, not the full header.
			String sequenceOfType = ASN1ParserHelper.getTypeForSequenceOfField(sequenceOfDefinition);
			du.getDataType().setSequenceOfType(sequenceOfType);

			//Setting reference DataUnit for this sequence of data type
			du.getDataType().setSequenceOfReferenceDU(asnParser.parse(sequenceOfType));

	}

}

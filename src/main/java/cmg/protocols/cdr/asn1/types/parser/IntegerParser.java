/*
 * Sets an INTEGER's min and max from a range constraint in its header, or to the 32-bit signed
 * range when there is none.
 */
package cmg.protocols.cdr.asn1.types.parser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.ConstructedObject;
import cmg.protocols.cdr.asnparser.DataUnit;

public class IntegerParser extends DataTypeParser {

	public IntegerParser(ASN1Parser asnParser) {
		super(asnParser);
	}

	@Override
	public void parse(
			DataUnit du, 
			ConstructedObject co) throws ParserException {

		int left = co.getHeader().indexOf("(");
		if ( left != -1) {
			int right = co.getHeader().length(); 
			// Example: for header "x INTEGER (0..4294967295)" this yields "0..4294967295)"; min is
			// the text before the first dot and max the trimmed text between the last dot and ")".
			String minMaxValue = co.getHeader().substring(left + 1, right).trim();
			try {
				// The min text is not trimmed, so "(0 ..5)" fails parseLong and is reported as
				// ParserException.
				du.getDataType().setMinValue(Long.parseLong(minMaxValue.substring(0, minMaxValue.indexOf("."))));
				du.getDataType().setMaxValue(Long.parseLong(minMaxValue.substring(minMaxValue.lastIndexOf(".") + 1, minMaxValue.indexOf(")")).trim()));
			} catch(NumberFormatException e) {
				throw new ParserException(e);
			}
			catch(StringIndexOutOfBoundsException e) {
				throw new ParserException(e);
			}
		}
		else {
			//Defaults to the 32-bit signed integer range
			du.getDataType().setMinValue(Long.MIN_VALUE >> 32);
			// The arithmetic shift keeps the sign: Long.MAX_VALUE >> 32 is 2147483647 and
			// Long.MIN_VALUE >> 32 is -2147483648.
			du.getDataType().setMaxValue(Long.MAX_VALUE >> 32);
		}
	}

}

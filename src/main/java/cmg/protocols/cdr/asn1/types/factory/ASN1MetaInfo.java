/*
 * Pairs a data type instance with the parser that fills it in, as built by ASN1MetaInfoFactory;
 * for user-defined types the data type stays null.
 */
package cmg.protocols.cdr.asn1.types.factory;

import cmg.protocols.cdr.asn1.types.AbstractASN1DataType;
import cmg.protocols.cdr.asn1.types.parser.DataTypeParser;

public class ASN1MetaInfo {

	private AbstractASN1DataType dataType;
	private DataTypeParser parser;

	public AbstractASN1DataType getDataType() {
		return dataType;
	}
	public void setDataType(AbstractASN1DataType dataType) {
		this.dataType = dataType;
	}
	public DataTypeParser getDataTypeParser() {
		return parser;
	}
	public void setDataTypeParser(DataTypeParser parser) {
		this.parser = parser;
	}
	
	
}

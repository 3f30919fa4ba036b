/*
 * Builds a two-byte format-version field that is always set to zero.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPacketTransferRecordFormatVersion extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPacketTransferRecordFormatVersion";

	public GTPPacketTransferRecordFormatVersion() {
		super(ATTRIBUTE_NAME, 2);
	}

	public void validate() throws GTPValidationException {

	}
	
	/**
	 * Writes two zero bytes no matter what the map holds. It returns 2, which
	 * GTPPacketTransferRecord adds to its byte total.
	 */
	public int populateValue(Map<String,Object> map,boolean isHeader) throws GTPValidationException {
	    value = new byte[2];
	    value[0] = 0;
	    value[1] = 0;
		return value.length;
	}

}

package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPacketTransferRecordFormat extends GTPBaseAttribute {
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferRecordFormat";
	/**
	 * Builds a one-byte record-format field that is always set to 1.
	 */
	public GTPPacketTransferRecordFormat() {
		super(ATTRIBUTE_NAME, 1);
	}
	
	/**
	 * Ignores its arguments, encodes 1 into a single byte and returns 1. GTPPacketTransferRecord
	 * adds this return value to its running byte total.
	 */
	public int populateValue(Map<String,Object> map, boolean isHeader)
	throws GTPValidationException {
		// Record Format
		value = GTPUtil.convertIntToByteArray(1, 1);
		return value.length;
	}

	public void validate() throws GTPValidationException {
	}
}

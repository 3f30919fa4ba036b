/*
 * Builds a one-byte field that is always populated with the constant 0xfc, taken from neither the
 * map nor the header flag.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPacketTransferDataRecordIE extends GTPBaseAttribute {
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferDataRecordIE";

	public GTPPacketTransferDataRecordIE() {
		super(ATTRIBUTE_NAME, 1);

	}

	public void validate() throws GTPValidationException {
	}

	/**
	 * Encodes 0xfc into getMaxLength() bytes, which is one byte here, and returns that byte count
	 * to the caller.
	 */
	public int populateValue(Map<String, Object> map, boolean isHeader)
			throws GTPValidationException {
		int cmd = 0xfc;

		value = GTPUtil.convertIntToByteArray(cmd, getMaxLength());
		return value.length;
	}

}

/*
 * Builds a one-byte command field whose content is fixed. Whatever the input map holds, the field
 * is always populated with the number 1.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPacketTransferCommand extends GTPBaseAttribute {
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferCommand";

	public GTPPacketTransferCommand() {
		super(ATTRIBUTE_NAME, 1);

	}

	public void validate() throws GTPValidationException {
	}

	/**
	 * Ignores the map and isHeader. It encodes 1 into getMaxLength() bytes, which is one byte
	 * here, and returns the resulting length, 1.
	 */
	public int populateValue(Map<String, Object> map, boolean isHeader)
			throws GTPValidationException {
		int cmd = 1;

		value = GTPUtil.convertIntToByteArray(cmd, getMaxLength());
		return value.length;
	}

}

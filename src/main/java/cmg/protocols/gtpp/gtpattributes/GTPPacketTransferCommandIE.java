/*
 * Builds a one-byte field that is always populated with the constant 0x7e, regardless of input.
 * Validation accepts anything.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPacketTransferCommandIE extends GTPBaseAttribute {
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferCommandIE";

	public GTPPacketTransferCommandIE() {
		super(ATTRIBUTE_NAME, 1);

	}

	public void validate() throws GTPValidationException {
	}

	/**
	 * Ignores its arguments and stores 0x7e as a single byte. It returns 1, the number of bytes
	 * written.
	 */
	public int populateValue(Map<String, Object> map, boolean isHeader)
			throws GTPValidationException {
		int cmd = 0x7e;

		value = GTPUtil.convertIntToByteArray(cmd, getMaxLength());
		return value.length;
	}

}

/*
 * Builds a one-byte type field for a private element, always populated with 0xFF.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPrivateIEType  extends GTPBaseAttribute{

	public static final String ATTRIBUTE_NAME = "GTPPrivateIEType";
	public static final int Length = 1;

	public GTPPrivateIEType() {
		super(ATTRIBUTE_NAME,Length);
	}

	public void validate() throws GTPValidationException{
	}

	/**
	 * Ignores the map and isHeader. It encodes 0xFF into getMaxLength() bytes, which is one byte
	 * here, and returns 1.
	 */
	public int populateValue(Map<String, Object> map, boolean isHeader) throws GTPValidationException {
		value = GTPUtil.convertIntToByteArray(0xFF, getMaxLength());
		return value.length;
	}

}

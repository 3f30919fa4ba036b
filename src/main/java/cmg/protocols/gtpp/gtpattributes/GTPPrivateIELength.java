/*
 * Declares a two-byte length field for a private element whose populateValue writes no bytes and
 * only reports its size.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPrivateIELength  extends GTPBaseAttribute{

	public static final String ATTRIBUTE_NAME = "GTPPrivateIELength";
	public static final int Length = 2;

	public GTPPrivateIELength() {
		super(ATTRIBUTE_NAME, Length);
	}

	public void validate() throws GTPValidationException{
	}

	/**
	 * Leaves value untouched and ignores its arguments. It returns getMaxLength(), which is 2.
	 */
	public int populateValue(Map<String, Object> map, boolean isHeader) throws GTPValidationException {
		
		return getMaxLength();
	}

}

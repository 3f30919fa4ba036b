/*
 * Defines a two-byte length field for the recommended node's address, which is checked against two
 * allowed sizes. It has no populateValue of its own, so filling is left to the base class.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * This is used to indicate the length of address Recommended Node
 * 
 */
public class GTPPAddressOfRecommendedNodeLength extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPRedirectAddressOfRecommendedNodeLength";

	private static final int maxlen = 2;

	public GTPPAddressOfRecommendedNodeLength() {
		super(ATTRIBUTE_NAME, maxlen);
	}

	/**
	 * Only 4 and 16 pass. For example, 4 is accepted, while 8 throws a GTPValidationException
	 * carrying the "Optional IE Incorrect" reason.
	 */
	public void validate() throws GTPValidationException {
		int addLen = getIntValue();
		if (!(addLen == 4 || addLen == 16)) {
			throw new GTPValidationException("Address length not compatible",
					"Optional IE Incorrect");
		}
	}
}

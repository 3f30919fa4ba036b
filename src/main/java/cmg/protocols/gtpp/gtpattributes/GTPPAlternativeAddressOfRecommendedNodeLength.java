/*
 * Defines a two-byte length field for the alternative recommended node's address, which is checked
 * against two allowed sizes. Filling the field is left to the base class.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * This is used to indicate the length of address Recommended Node
 * 
 */
public class GTPPAlternativeAddressOfRecommendedNodeLength extends
		GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPAlternativeAddressOfRecommendedNodeLength";

	private static int maxlen = 2;

	public GTPPAlternativeAddressOfRecommendedNodeLength() {
		super(ATTRIBUTE_NAME, maxlen);
	}

	/**
	 * Reads the decoded length and accepts only 4 or 16. For example, 16 passes, while 6 throws a
	 * GTPValidationException with the "Optional IE Incorrect" reason.
	 */
	public void validate() throws GTPValidationException {
		int addLen = getIntValue();
		if (!(addLen == 4 || addLen == 16)) {
			throw new GTPValidationException("Address length not compatible",
					"Optional IE Incorrect");
		}
	}
}

package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * This is used to indicate the address of Recommended Node
 * 
 */
public class GTPPAlternativeAddressOfRecommendedNodeType extends
		GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPAlternativeAddressOfRecommendedNodeType";

	private static int maxlen = 1;

	public GTPPAlternativeAddressOfRecommendedNodeType() {
		// One-byte type field for the alternative address. Validation accepts any value.
		super(ATTRIBUTE_NAME, maxlen);
	}

	public void validate() throws GTPValidationException {
	}
}

package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * This is used to indicate the address of Recommended Node
 * 
 */
public class GTPPAddressOfRecommendedNodeType extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPRedirectAddressOfRecommendedNodeType";

	private static final int maxlen = 1;

	public GTPPAddressOfRecommendedNodeType() {
		// One-byte type field. Validation accepts any value.
		super(ATTRIBUTE_NAME, maxlen);
	}

	public void validate() throws GTPValidationException {
	}
}

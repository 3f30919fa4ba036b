/*
 * Holds the alternative recommended node's address as a field of maxlen bytes with no validation.
 * It keeps a link to the attribute it depends on so that the base class can use it.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * This is used to indicate the address of Recommended Node
 * 
 */
public class GTPPAlternativeAddressOfRecommendedNodeValue extends
		GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPAlternativeAddressOfRecommendedNodeValue";

	private static int maxlen = 2;

	public GTPPAlternativeAddressOfRecommendedNodeValue() {
		super(ATTRIBUTE_NAME, maxlen);
	}

	public void validate() throws GTPValidationException {
	}

	/**
	 * Records the attribute this one depends on. The class itself never reads it back.
	 */
	@Override
	public void setDependentAttribute(GTPAttribute da) {
		this.dependentAttribute = da;
	}

}

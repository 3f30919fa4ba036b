/*
 * Holds the recommended node's address as a four-byte field with no validation. It keeps a link to
 * another attribute so that the base class can consult it.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * This is used to indicate the address of Recommended Node
 * 
 */
public class GTPPAddressOfRecommendedNodeValue extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPRedirectAddressOfRecommendedNodeValue";

	private static final int maxlen = 4;

	public GTPPAddressOfRecommendedNodeValue() {
		super(ATTRIBUTE_NAME, maxlen);
	}

	public void validate() throws GTPValidationException {
	}

	/**
	 * Stores the attribute this one depends on in the inherited dependentAttribute field. No code
	 * in this class reads the field.
	 */
	@Override
	public void setDependentAttribute(GTPAttribute da) {
		this.dependentAttribute = da;
	}

}

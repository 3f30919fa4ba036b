/*
 * The two-byte length of the alternative address. Map encoding sets no bytes and only reports two,
 * so the value must come through setValue, as the address value attributes do for their dependent.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPNodeAliveAlternativeAddressLength extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPNodeAliveAlternativeAddressLength";
	public static final int Length = 2;
	public GTPNodeAliveAlternativeAddressLength() {
		super(ATTRIBUTE_NAME,Length);
	}
	
	@Override
	public void validate() throws GTPValidationException {	
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {
		return getMaxLength();
	}
}

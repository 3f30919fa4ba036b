/*
 * Builds a private extension value from a map of named inputs: the byte array under the identifier
 * key goes first, then the byte array stored under this attribute's own name, and the combined
 * length is written into a linked length attribute. The containing IE must call
 * setDependentAttribute before populateValue, because populateValue writes the final length into
 * that attribute.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPPrivateIEValue extends GTPBaseAttribute
{
	public static final String ATTRIBUTE_NAME = "GTPPrivateIEValue";
	public static final int Length = 0;

	public GTPPrivateIEValue()
	{
		super("GTPPrivateIEValue", 0);
	}

	/**
	 * Accepts any value here; the inputs are checked in populateValue instead.
	 */
	public void validate() throws GTPValidationException {
	}
	
	public void setDependentAttribute(GTPAttribute attribute) {
		this.dependentAttribute = attribute;
	}

	/**
	 * Populates the Private IE value (identifier followed by the value) from the specified Map
	 * and sets the length on the dependent attribute
	 * @see GTPAttribute#populateValue(Map, boolean)
	 */
	@Override
	public int populateValue(Map<String, Object> valuesMap, final boolean isMandatoryAttribute) throws GTPValidationException {
		byte[] identifierValue = null;
		byte[] valueOfAttribute = null;
		// Both this key and getName() must be present in the map and hold byte arrays; a missing
		// key or a value of any other type throws GTPValidationException before anything is built.
		final String IE_PRIVATE_IDENTIFIER_ATTR = "GTPPPrivateIEIdentifier";
		if(valuesMap.containsKey(IE_PRIVATE_IDENTIFIER_ATTR)){
			Object obj = valuesMap.get(IE_PRIVATE_IDENTIFIER_ATTR);
			if(obj instanceof byte[])
				identifierValue = (byte[]) obj;
			else
				throw new GTPValidationException(" Incorrect Value found for key: " + IE_PRIVATE_IDENTIFIER_ATTR);
		} else // Key not found
			throw new GTPValidationException("Value not found for key: " + IE_PRIVATE_IDENTIFIER_ATTR);
		
		if(valuesMap.containsKey(getName())){
			Object obj = valuesMap.get(getName());
			if(obj instanceof byte[])
				valueOfAttribute = (byte[]) obj;
			else
				throw new GTPValidationException(" Incorrect Value found for key: " + getName());
		} else // Key not found
			throw new GTPValidationException("Value not found for key: " + getName());
		
		// For example, a 4-byte identifier and a 6-byte value give a 10-byte array, with the
		// identifier in positions 0 to 3 and the value from position 4 onward.
		value = new byte[valueOfAttribute.length+identifierValue.length];
		GTPUtil.moveBytestoArray(identifierValue, value, 0, 0, identifierValue.length);
		GTPUtil.moveBytestoArray(valueOfAttribute, value, 0, identifierValue.length, valueOfAttribute.length);
		// The length is encoded in as many bytes as the dependent attribute's maximum length, so
		// this relies on setDependentAttribute having been called first.
		dependentAttribute.setValue(GTPUtil.convertIntToByteArray(value.length, dependentAttribute.getMaxLength()));
		
		// The returned count is the combined length, which
		// AbstractGTPInformationElement.populateValues adds to the IE's total.
		return value.length;
	}
}

/*
 * Defines one GTP message field. The field is filled from raw bytes or from a key-value map,
 * returns how many bytes it covers, checks itself in validate, and exposes its bytes and its
 * numeric value.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public interface GTPAttribute {
	
	String getName();
	int getMaxLength();
	void setMaxLength(int maxLength);
	void setDependentAttribute(GTPAttribute attribute);
	int populateValue(byte []b,boolean isMandatory) throws GTPValidationException;
	int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException;
	void validate() throws GTPValidationException;
	int getIntValue();
	byte[] getBytes();
	void setValue(byte[] value);

}

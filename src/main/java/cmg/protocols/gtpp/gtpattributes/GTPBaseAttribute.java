/*
 * Holds a field's name, byte width and bytes, and does the byte-array decode that the field
 * classes share. A field either has a fixed width or, once a dependent attribute is set, takes its
 * width from that attribute's numeric value, so the dependent must be decoded first. Map-based
 * populate and setDependentAttribute do nothing here; subclasses override them.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public abstract class GTPBaseAttribute implements GTPAttribute {

	private final String name;
	protected int maxlength;
	protected byte[] value;
	protected GTPAttribute dependentAttribute;

	public GTPBaseAttribute(String name, int maxLength) {
		this.name = name;
		this.maxlength = maxLength;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getMaxLength() {
		return this.maxlength;
	}
	
	@Override
	public void setMaxLength(int maxLength) {
		this.maxlength = maxLength;		
	}

	@Override
	public void setValue(byte[] value) {
		this.value = value;
	}

	@Override
	public int getIntValue() {
		// Two bytes decode big-endian, so {0x01, 0x2C} gives 1*256 + 44 = 300. Any other length
		// reads only the first byte, unsigned, so value must be set and non-empty.
		if (value.length == 2) {
			return GTPUtil.convertByteToUnsignedInt(value[0])*256 + GTPUtil.convertByteToUnsignedInt(value[1]);
		}
		return GTPUtil.convertByteToUnsignedInt(value[0]);
	}
	
	@Override
	public byte[] getBytes() {
		return value;
	}

	@Override
	public int populateValue(byte[] b, boolean isMandatory) throws GTPValidationException {
		// b must start at this field. The return value is the number of bytes taken, so the caller
		// can advance by it. An array shorter than the width, or shorter than the dependent's
		// value, throws with the cause text chosen by isMandatory.
		if (dependentAttribute == null) {
			if (b.length >= getMaxLength()) {
				return this.doPopulateValue(b);
			}
			if (isMandatory) {
				throw new GTPValidationException(GTPConstants.GTP_INVALID_MESSAGE_LENGTH,
						GTPConstants.GTPCauseCode_MandatoryIEIncorrect_Desc);
			}
			throw new GTPValidationException(GTPConstants.GTP_INVALID_MESSAGE_LENGTH, GTPConstants.GTPCauseCode_OptionalIEIncorrect_Desc);
		}
		
		if (dependentAttribute != null	&& b.length >= dependentAttribute.getIntValue()) {
			return this.doPopulateValue(b);
		}
		if (isMandatory) {
			throw new GTPValidationException(GTPConstants.GTP_INVALID_MESSAGE_LENGTH,
					GTPConstants.GTPCauseCode_MandatoryIEIncorrect_Desc);
		}
		throw new GTPValidationException(GTPConstants.GTP_INVALID_MESSAGE_LENGTH, GTPConstants.GTPCauseCode_OptionalIEIncorrect_Desc);
	}
	
	// the length of a variable-sized attribute is taken from its dependent attribute
	protected int doPopulateValue(byte []b) {
		if(dependentAttribute != null) {
			this.setMaxLength(dependentAttribute.getIntValue());
		}
		// Copies from index 0 and only up to the width, so bytes past it in b stay in place for
		// the next field.
		this.value = new byte[getMaxLength()];		
		GTPUtil.moveBytestoArray(b, this.value, 0, 0, this.value.length);
		return getMaxLength();
	}

	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {
			return 0;
	}
	
	@Override
	public void setDependentAttribute(GTPAttribute attribute) {			
	}
}

/*
 * Checks a property's string value against its optional integer minimum and maximum, adding a
 * message for each rejection.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;

import java.io.Serializable;
import java.util.List;

public class MinMaxValidator implements Validator, Serializable {

	/**
	 * For serializable
	 */
	private static final long serialVersionUID = -1575891677320519293L;

	/**
	 * A validator to check on min / max values
	 */
	@Override
	public boolean validate(Property property, List<CharSequence> messages) throws PropertyOutOfBoundsException {
		
		boolean result = false;
		String value = property.getValueAsString();
		
		
		Integer min = property.getIntMinValue();
		Integer max = property.getIntMaxValue();

		// The mandatory check runs first; after it, a null value or an empty string always passes.
		if(property.isMandatory() && (null == value || value.isEmpty())){
			messages.add("This field is mandatory");			
			return false;
		}		
		
		if( value != null ) {
			
			// Without any bounds the value is not parsed at all, so non-numeric text passes.
			if( min == null && max == null ) {
				return true;
			}
			else if(value.isEmpty()){
				return true;
			}
			else {
				try {
					int i = Integer.parseInt(value);
					// With only a maximum of 100, "150" fails with the maximum message. Each
					// one-sided branch needs its other bound to be null, so a value within bounds
					// falls through to result = true.
					if(min == null && i > max) {
						result = false;
						messages.add("Value should not exceed maximum value "+ max);							
					}
					else if(max == null && i < min) {								
						result = false;
						messages.add("Value should not exceed minimum value "+ min);							
					}
					else if(min != null && max != null && (i < min || i  > max)) {
						result = false;
						messages.add("Value should be between "+ min + " and "+ max);							
					}
					else result = true;
				}
				catch( NumberFormatException e ) {	
					// Non-integer text is rejected only when at least one bound is set.
					messages.add("Failed to parse value to Integer: "+ value);
					result = false;
				}
			}				
		}
		else {
			result = true;
		}
		return result;
	}

}

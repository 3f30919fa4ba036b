/*
 * Validator that accepts a property only when its string value is made of ASCII letters and
 * digits.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.util.List;

public class AlphanumericValidator implements Validator {

	private static final long serialVersionUID = -5903586736805498238L;

	@Override
	public boolean validate(Property p, List<CharSequence> errors)
			throws PropertyOutOfBoundsException,
			SetPropertyValueException
	{
		// matches must cover the whole string, so "ab c" fails, while the * lets an empty value
		// pass.
		boolean retVal = p.getValueAsString().matches("[a-zA-Z0-9]*");
		if(!retVal){
			errors.add("Only alphanumeric characters are valid");
		}
		return retVal;
	}

}

package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.util.propertyvalidation.Validator;

/**
 * Simple configuration property for String values
 * 
 */
public class StringProperty extends Property
{
    public StringProperty(Profile context, String value, Validator... validators)
    {
        this(context, value, false, validators);
    }

    /**
     * Constructor
     * 
	 * @param context
	 * @param value
	 * @param mandatory
	 * @param validators
	 */
	public StringProperty(Profile context, String value, boolean mandatory, Validator... validators)
	{
		// STRING is passed to the superclass; validators are added after construction.
		super(STRING, value, context, mandatory);
		addValidators(validators);
	}

    /**
     * Gets the String value of this property
     * @return  a String
     */
    public String getValue()
    {
        return (String)super.getValue();
    }

}

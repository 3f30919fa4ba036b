package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.util.propertyvalidation.Validator;

/** 
 * A base property for all number type of properties ie any of the subclasses of Number.
 */
class NumberProperty extends Property
{
    /**
     * Constructor
     * 
	 * @param type
	 * @param context
	 * @param value
	 * @param key
	 * @param minValue
	 * @param maxValue
	 * @param validators
	 */
	public NumberProperty(int type, Profile context, Number value, String key, Number minValue, Number maxValue, Validator... validators)
	{
		// Always non-mandatory; use the other constructor to set mandatory.
		super(type, context, value, key, false, minValue, maxValue, validators);
	}

    public NumberProperty(int type, Profile context, Number value, String key, boolean mandatory, Number minValue,
            Number maxValue, Validator... validators)
    {
        super(type, context, value, key, mandatory, minValue, maxValue, validators);
    }
}

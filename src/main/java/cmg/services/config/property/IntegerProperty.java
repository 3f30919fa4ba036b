package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.util.propertyvalidation.Validator;

/**
 * Configuration property for integer values.
 */
public class IntegerProperty extends NumberProperty
{
    /**
     * Constructor
     * 
     * @param   context	Parent context to which this property may be added
     * @param value     initial int value
     * @param key		name of property for use in configuration file only
     * @param min		Minimum int value allowed to set
     * @param max		Maximum int value allowed to set
     * @param validators extra validation for this property
     */
    public IntegerProperty(Profile context, Number value, String key, Number min, Number max, Validator... validators)
    {
        // INTEGER is passed to the superclass as a non-mandatory integer.
        super(INTEGER, context, value, key, false, min, max, validators);
    }

    public Integer getValue()
    {
        // Throws ClassCastException if the stored value is not an Integer.
        return (Integer)super.getValue();
    }
 }

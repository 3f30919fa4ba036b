package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

/**
 * Configuration property for float values.
 *
 */
public class FloatProperty extends NumberProperty
{
	private static final transient long serialVersionUID = 3947336004336884199L;

	/**
     * Constructor
     * 
     * @param   context	Parent context to which this property may be added
     * @param value     initial Float value
     * @param key		name of property for use in configuration file only
     * @param min		Minimum Float value allowed to set
     * @param max		Maximum Float value allowed to set
     */
    public FloatProperty(Profile context, Float value, String key, Float min, Float max)
    {
        // FLOAT is passed to the superclass as a non-mandatory float.
        super(FLOAT, context, value, key, false, min, max);
        _value = value;
    }

    /**
     * Gets the float value of this property
     * 
     * @return  a float
     */
    public float getFloatValue()
    {
        return getNumberValue().floatValue();
    }

    /**
     * Sets the float value of this property 
     * 
     * @param value   the new float value
     */
    public void setFloatValue(float value)
    {
        // Autoboxes to Float; no range check happens until check().
        _value = value;
    }

    /**
     * Gets the minimum allowed value
     * 
     * @return a float
     */
    public float getFloatMinValue()
    {
        return getMinValue().floatValue();
    }

    /**
     * Gets the maximum allowed value
     * 
     * @return  a float
     */
    public float getFloatMaxValue()
    {
        return getMaxValue().floatValue();
    }

    
    /**
     * Checks the correctness of this property. This method overrides the method defined in superclass to provide some additional checking.
     * <p>
     * Such additional checking is that the value specified is within the range.
     * 
     * @exception   SetPropertyValueException   If value is out of range, or for a non-numeric value that is a parameter name
     */
    public void check() throws SetPropertyValueException
    {
        // A non-number value is treated as a parameter name reference.
        if (_value instanceof Number)
        {
    		// Bounds are compared as floats, so a double bound loses precision.
    		if (getFloatMaxValue() < getFloatValue()) 
                throw new SetPropertyValueException("Maximum value exceeded for " + getLongName()
                                                    + ". Maximum value is "     + getFloatMaxValue());
            if (getFloatMinValue() > getFloatValue())
                throw new SetPropertyValueException("Value falls below minimum value for property " + getLongName()
                                                    + ". Minimum value is " + getFloatMinValue());
        }
        else
            if (this.isParameterName(String.valueOf(_value)))
                throw new SetPropertyValueException("Property " + getValueAsDisplayString()
                        + " cannot be resolved in the parameter directory service." +
                        " It is OK to add it later but it must be defined before starting the configuration.");
    }

    /**
     * Sets the value of this property as a String. The value will be converted to a float if it is possible.
     * If it is not, a PropertyOutOfBoundsException will be thrown
     * 
     * @param value The float value as a String
     * @exception SetPropertyValueException If value cannot be parsed as an float
     */
    public void setValueAsString(String value) throws SetPropertyValueException
    {
        try
        {
            // Accepts anything Float.valueOf parses, such as "1e3" or "NaN"; NaN passes both range
            // checks.
            _value = Float.valueOf(value);
        }
        catch (NumberFormatException e)
        {
            throw new PropertyOutOfBoundsException("This property field requires a float value");
        }
    }
}

package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.Validator;

/**
 * An integer property that is stored as string
 *
 */
public class StringIntegerProperty extends Property
{
    private static final long serialVersionUID = 6171638913784027936L;

    /**
     * Constructor for int values
     * 
     * @param context
     * @param value
     * @param mandatory
     * @param key
     * @param min
     * @param max
     * @param validators
     */
	public StringIntegerProperty(Profile context, Integer value, boolean mandatory, String key, Integer min, Integer max, Validator... validators)
	{
		super(INTEGER, context, value, key, mandatory, min, max, validators);
		// The value is stored as a decimal string, and null stays null.
		_value = value != null ? Integer.toString(value) : null;
	}
	/**
	 * Constructor for string values
	 * 
	 * @param context
	 * @param value
	 * @param mandatory
	 * @param key
	 * @param min
	 * @param max
	 * @param validators
	 */
	   public StringIntegerProperty(Profile context, String value, boolean mandatory, String key, Integer min, Integer max, Validator... validators)
	    {
	        // Reuses the Integer constructor for the bounds, then stores the raw string unparsed.
	        this(context, (Integer) null, mandatory, key, min, max, validators);
	        _value = value;
	    }

	public String getValueAsString()
	{
		return super.getValueAsString();
	}

	public void setValueAsString(String value) throws SetPropertyValueException
	{
		setValue(value);
	}

	@Override
	public Integer getIntValue()
	{
		// Throws NumberFormatException if the stored string is not numeric.
		return _value != null ? Integer.valueOf((String)_value) : null;
	}
	
	@Override
	public void setValue(Object value) throws IllegalArgumentException
	{
		if (value == null)
		{
			_value = null;
			return;
		}
		else if(value instanceof Integer)
		{
			_value = Integer.toString((Integer) value);
		}
		else if(value instanceof String)
		{
			try
			{
				// An empty string is stored as null.
				if ("".equals(value))
				{
					_value = null;
				}
				else
				{
					// The string is parsed only to check it, then stored as given.
					Integer.parseInt((String) value);
					_value = value;
				}
			}
			catch(NumberFormatException t)
			{
				setErrorMessage("Value must be parsable as an integer value");
				throw new IllegalArgumentException("Value must be parsable as an integer value");
			}
		}
	}
	
	@Override
	public void setIntValue(int value)
	{
		_value = Integer.toString(Integer.valueOf(value));
	}
 }

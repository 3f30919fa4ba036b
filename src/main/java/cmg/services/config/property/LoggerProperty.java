package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

/**
 * Property for setting log levels with integer values
 * 
 *
 */
public class LoggerProperty extends IntegerProperty
{
    private static final long serialVersionUID = 2942757143053950188L;

    /**
     * Constructor, see IntegerProperty for details
     * 
     * @param context
     * @param value
     * @param key
     * @param min
     * @param max
     */
    public LoggerProperty(Profile context, int value, String key, int min, int max)
    {
        super(context, Integer.valueOf(value), key, Integer.valueOf(min), Integer.valueOf(max));
    }

    /** Parses the new log level and checks it against the max value. */
    protected Integer checkNewValue(String value) throws PropertyOutOfBoundsException, SetPropertyValueException
    {
        try
        {
            Integer newVal = Integer.valueOf(value);
            if (newVal.compareTo(getIntMaxValue()) > 0)
            {
                throw new PropertyOutOfBoundsException("Value: " + newVal + " is greater than max value of: " + getIntMaxValue());
            }
            return newVal;
        }
        catch (NumberFormatException e)
        {
            // A parse failure is reported as SetPropertyValueException rather than
            // PropertyOutOfBoundsException.
            throw new SetPropertyValueException("can't parse '" + value + "' into an integer value");
        }
    }
}

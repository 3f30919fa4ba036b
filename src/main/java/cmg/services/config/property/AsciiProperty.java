package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.util.propertyvalidation.Validator;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration property for a String value entered in the form of \NNN where NNN is an ascii code value.
 */
public class AsciiProperty extends Property
{
    /** Generated ID for this class passed to superclass. */
    private static final transient long serialVersionUID = -6849357667380554288L;

	/**
     * Constructor
     * 
     * @param   context     Parent context to which this property may be added
     * @param   value       The initial String value of this property
     * @param   mandatory   If value can be empty or not
     */
    public AsciiProperty(Profile context, String value, boolean mandatory)
    {
        // No validators are passed; the range and blank checks happen in check() instead.
        super(context, value, mandatory, new Validator[0]); // No extra validation needed in this property
    }

    /**
     * Gets the String representation of the property. All characters that comply with the pattern "\NNN" where NNN is a
     * three digit number within the range "000" to "255" will be substituted with a corresponding ascii representation
     * 
     * @return String containing ascii characters as defined in the original property
     */
    public String getAsciiAsString()
    {
        String valueAsString = getValueAsString();
        StringBuffer result = new StringBuffer();
        // The pattern matches a backslash followed by exactly three digits, so "\0441" yields the
        // code "044" followed by a literal "1".
        Matcher matcher = Pattern.compile("\\\\\\d{3}").matcher(valueAsString);
        while (matcher.find())
        {
            try
            {
                // Skips the backslash; three digits always parse, giving a value from 0 to 999.
                int asciiValue = Integer.parseInt(valueAsString.substring(matcher.start() + 1, matcher.end()));
                // Codes above 255 are left in the text unchanged, because appendReplacement is not
                // called and appendTail copies them as they stand.
                if (asciiValue >= 0 && asciiValue <= 255)
                {
                    String stringValue = "";
                    try
                    {
                        // ISO-8859-1 maps each byte 0-255 to the char with the same code, so
                        // "\044" becomes ','.
                        stringValue = new String(new byte[]{(byte) asciiValue},"ISO-8859-1");
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        // Falls back to the platform default charset, which may map bytes above
                        // 127 differently.
                        stringValue = new String(new byte[]{(byte) asciiValue});
                    }
                    // quoteReplacement keeps a produced '$' or '\' from being read as a group
                    // reference.
                    matcher.appendReplacement(result, Matcher.quoteReplacement(stringValue));
                }
            }
            catch (NumberFormatException e1)
            {
            }
        }
        // Copies the text after the last replaced match, or the whole string when nothing matched.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Checks the correctness of this property. This method overrides the method defined in superclass to provide some
     * additional checking.
     * <p>
     * Such additional checking is that the value specified is within the range 0-255 and, if mandatory, not blank.
     * 
     * @exception   IllegalStateException       If values outside specified range
     */
    public void check() throws IllegalStateException
    {
        // Only STRING values are checked; any other type is rejected outright.
        if (getType() == STRING)
        {
            String valueAsString = getValueAsString();
            if (isMandatory())
                if (valueAsString.length() == 0)
                    throw new IllegalStateException("No field delimiter specified");

            // Uses the same pattern as getAsciiAsString, so every sequence that would be converted
            // is range-checked here.
            Matcher matcher = Pattern.compile("\\\\\\d{3}").matcher(valueAsString);
            while (matcher.find())
            {
                int asciiValue = -1;
                try
                {
                    asciiValue = Integer.parseInt(valueAsString.substring(matcher.start() + 1, matcher.end()));
                }
                catch (NumberFormatException e1)
                {
                }
                // Any three-digit code above 255, for example "\300", fails here.
                if (asciiValue < 0 || asciiValue > 255)
                    throw new IllegalStateException("You entered \\" + asciiValue + ". Ascii value must be 0-255.");
            }
        }
        else
            throw new IllegalStateException("Field delimiter doesn't contain a valid string");
    }
}

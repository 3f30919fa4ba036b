package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;

/**
 * Configuration property for a String value entered in multiple lines
 * 
 */
public class TextAreaProperty extends Property
{
	private static final long serialVersionUID = 1838206530427392264L;

	/**
     * Constructor
     * 
     * @param context   Parent context to which this property may be added.
     * @param value     The initial String value of this property.
     * @param rows      The screen height.
     */
    public TextAreaProperty(Profile context, String value, int rows)
    {
        // TEXT_AREA is passed to the superclass; rows sets the display height.
        super(TEXT_AREA, value, context, rows, 0);
    }

    /** We need to override this since values here have more than one row */
    public void setValueAsString(String value) throws SetPropertyValueException
    {
        // Stores the text as given, newlines included.
        _value = value;
    }
}

/*
 * Keeps a java.awt.Color as the value and edits it as a decimal RGB integer string:
 * getValueAsString goes through getIntValue and getRGB, and setValueAsString parses an int and
 * builds a new Color from it.
 */
package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.awt.Color;

/** Simple Color property using integer RGB values as value */
public class ColorProperty extends Property
{
	private static final long serialVersionUID = 8455174894797629471L;

	public ColorProperty(Profile context, Color value)
    {
        // COLOR is passed to the superclass for colours.
        super(COLOR, value, context);
    }

    public Color getValue()
    {
        return (Color)_value;
    }

    public void setValue(Color color)
    {
        _value = color;
    }

    public Color getColourValue()
    {
        return getValue();
    }

    public void setColourValue(Color value)
    {
        setValue(value);
    }

    /**
     * getRGB includes the alpha bits, so an opaque colour comes out negative; for example, pure
     * red is 0xFFFF0000, which prints as "-65536". Parsing that string back yields opaque red
     * again.
     */
    public String getValueAsString()
    {
        return Integer.toString(getIntValue().intValue());
    }

    public void setValueAsString(String value) throws SetPropertyValueException
    {
        try
        {
            int rgb = Integer.parseInt(value);
            _value = new Color(rgb);
        }
        catch(NumberFormatException e)
        {
            throw new PropertyOutOfBoundsException("This property field requires a RGB integer value");
        }
    }

    public Integer getIntValue()
    {
        return Integer.valueOf(getValue().getRGB());
    }
}

package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;

public class BooleanProperty extends Property
{
    public BooleanProperty(Profile context, boolean value)
    {
        // Type 4 is passed to the superclass for boolean values.
        super(4, Boolean.valueOf(value), context);
    }

    public Boolean getValue()
    {
        return (Boolean)super.getValue();
    }
}

package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;

public class BooleanProperty extends Property
{
    public BooleanProperty(Profile context, boolean value)
    {
        // BOOLEAN is passed to the superclass for boolean values.
        super(BOOLEAN, Boolean.valueOf(value), context);
    }

    public Boolean getValue()
    {
        return (Boolean)super.getValue();
    }
}

package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;

public class PasswordProperty extends Property
{
    public PasswordProperty(Profile context, String value, boolean mandatory)
    {
        // Type 8 is passed to the superclass for password values.
        super(8, value, context, mandatory);
    }}

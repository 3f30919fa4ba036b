package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;

public class PasswordProperty extends Property
{
    public PasswordProperty(Profile context, String value, boolean mandatory)
    {
        // PASSWORD is passed to the superclass for password values.
        super(PASSWORD, value, context, mandatory);
    }}

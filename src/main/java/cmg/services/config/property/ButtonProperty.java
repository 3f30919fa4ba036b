package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.Validator;

import java.util.List;

/**
 * This property is only used to show a button on the config panel.
 */

public class ButtonProperty extends Property
{
    private static final transient long serialVersionUID = -1010422760039359555L;

    public ButtonProperty(Profile context, String caption)
    {
        // BUTTON is passed to the superclass and the caption is stored as the value.
        super(BUTTON, caption, context);
    }

    /** Prevent addition of validators for buttons */
    public void addValidator(Validator validator)
    {
        // The given validator is ignored and one that always returns true is added instead, so
        // buttons never fail validation.
        super.addValidator(new Validator()
        {
            private static final transient long serialVersionUID = -4785212233162565000L;

            public boolean validate(Property property, List<CharSequence> newValuePropertyValues)
                    throws PropertyOutOfBoundsException, SetPropertyValueException
            {
                return true;
            }
        });
    }

    public String getValueAsString()
    {
        // Returns the caption directly; this throws if the caption was null.
        return _value.toString();
    }
}

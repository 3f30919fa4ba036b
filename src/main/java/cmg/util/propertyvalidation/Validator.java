/*
 * Contract for validators of a Property: validate reports pass or fail, may add messages to the
 * given list, and may throw instead.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.io.Serializable;
import java.util.List;

public interface Validator extends Serializable {
    public boolean validate( Property property, List<CharSequence> messages ) throws PropertyOutOfBoundsException, SetPropertyValueException;
}

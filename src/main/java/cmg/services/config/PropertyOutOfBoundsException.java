/*
 * Thrown by Property.setValueAsString when text does not parse as an integer or float; it is a
 * SetPropertyValueException.
 */
package cmg.services.config;

public class PropertyOutOfBoundsException extends SetPropertyValueException
{
    private static final long serialVersionUID = 1L;

    public PropertyOutOfBoundsException(final String message) {
        super(message);
    }

}

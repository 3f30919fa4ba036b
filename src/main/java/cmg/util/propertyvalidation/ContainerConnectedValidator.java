package cmg.util.propertyvalidation;

import cmg.services.config.IllegalProfileException;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.io.Serializable;
import java.util.List;

/**
 * Rejects an empty receiver unless the named profile property is true.
 */
public class ContainerConnectedValidator implements Validator, Serializable {

    private static final long serialVersionUID = 4375035780324002207L;
    private final String statelessPropertyName;
    private final Profile profile;

    /**
     * This validator requires that a connection to the receiving caf2 must exist.
     * statelessPropertyName is the name of the property that need to be true in
     *  order for the validator to accept the null object for the receiver property.
     *  
     * @param profile
     * @param statelessPropertyName
     */
    public ContainerConnectedValidator(Profile profile, String statelessPropertyName) {
        this.statelessPropertyName = statelessPropertyName;
        this.profile = profile;
    }

    @Override
    public boolean validate(Property p, List<CharSequence> errors) throws PropertyOutOfBoundsException,
            SetPropertyValueException {
        // When the named property is missing, the value counts as false, so an empty receiver is
        // rejected.
        boolean statefullness = false;

        try {
            statefullness = Boolean.parseBoolean(profile.getValueAsString(statelessPropertyName));
        } catch (IllegalProfileException e) {
            // Vital property not present in current profile
        }

        String propVal = p.getValueAsString();

        // "None" and the empty string both mean no container is connected.
        if (!statefullness && (propVal.equals("None") || propVal.equals(""))) {

            errors.add("No container connected.");

            return false;
        } else {
            return true;
        }

    }

}

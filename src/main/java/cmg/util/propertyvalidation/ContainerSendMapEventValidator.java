package cmg.util.propertyvalidation;

import cmg.services.config.ConnectionRule;
import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.util.List;

/**
 * Warns when the type sends a MapEvent while the rule has no outgoing connections.
 */
public class ContainerSendMapEventValidator implements Validator {

    private static final long serialVersionUID = -3354388808622834186L;
    private ConnectionRule myConnections;


    /**
     * Creates a validator that can ensure that a caf2 that will send
     * a MapEvent out to an alive caf2, actually is connected.
     * 
     * The idea is to give warnings when configuring a caf2 like this.
     * 
     * @param connectionsToRuleValidate
     */
    public ContainerSendMapEventValidator(ConnectionRule connectionsToRuleValidate) {
        myConnections = connectionsToRuleValidate;
    }

    @Override
    public boolean validate(Property p, List<CharSequence> errors) throws PropertyOutOfBoundsException,
            SetPropertyValueException {
        String type = p.getValueAsString();
        // Fails only when both hold: there are no outgoing connections and the type sends a
        // MapEvent.
        if (myConnections.getOutConnections().length < 1 && willSendMapEvent(type)) {

            errors.add("Container will send out MapEvent but there are no activities connected to it.");
            return false;
        } else {
            return true;
        }

    }

    private static boolean willSendMapEvent(String type) {
        boolean a = "Keep & Send MapEvent".equals(type);
        boolean b = "Remove & Send MapEvent".equals(type);
        boolean c = "Remove & Send MapEvent".equals(type);
        boolean d = "Remove & Send MapEvent".equals(type);
        
        return a || b || c || d;
        
    }

}

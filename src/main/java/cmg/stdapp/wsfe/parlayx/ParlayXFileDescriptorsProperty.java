/*
 * Defines a two-column configuration property, with headers Type and Value and no validators, that
 * is initialised to a placeholder row naming the deploy and undeploy files.
 */
package cmg.stdapp.wsfe.parlayx;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.Validator;

/**
A property for storing ParlayX deploy/undeploy descriptors.
 */
public class ParlayXFileDescriptorsProperty extends Property {

    private static final long serialVersionUID = -1437954633791784703L;
    private static String header[] = {"Type", "Value"};

    /**
     * Column widths, in the same order as the headers.
     */
    private static final int[] sizes2 = {70, 30};

    public ParlayXFileDescriptorsProperty(Profile profile, int index) {
	super(
		profile,
		index,
		2,
		ParlayXFileDescriptorsProperty.header,
		ParlayXFileDescriptorsProperty.sizes2,
		new Validator[]{});
	// If the placeholder value is rejected, the exception is ignored and the property keeps the
	// value set by the superclass.
	try {
	    this.setValueAsString("deploy file "
		    + "| undeploy file ");
	} catch (SetPropertyValueException spve) {
	}
    }
}

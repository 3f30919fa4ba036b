/*
 * Activity profile holding the exception route and container name. Its check requires an exception
 * route and, unless that route is FILTER_OUT, requires it to name one of the system's out
 * connections.
 */
package cmg.stdapp.routers.valuerouter;

import annotations.PropertyEditorInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;

/**
 * The Profile for the Value Router Activity
 * With parameters.
 *
 */
public class ValueRouterProfile extends ActivityProfile {

    /** serial version */
	private static final long serialVersionUID = 222380610566819395L;
	/**
     *  The exception route output.
     */
    public Property exceptionRoute = new Property(this, "", true);
	/**
	 * list of containers.
	 */
	@PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.ContainerNameSingleChoiceEditor", interestingProperties="NONE")
	public Property containerName = new Property(this, "",
	    false);

	/**
	 * Kept so check can read the current out connections from the system settings.
	 */
	private BaseSystem baseSystem;
	
    /**
     * Constructor
     * @param baseSystem base system to associate with this profile
     */
    public ValueRouterProfile(BaseSystem baseSystem) {
        super(baseSystem);
        this.baseSystem = baseSystem;
    }

    @Override
    public void check() throws SetPropertyValueException {
    	BaseSystem outsys[] = baseSystem.getSettings().getOutConnections();
    	boolean def = false;
    	String defPropertyValue = exceptionRoute.getValueAsString();

    	// Null, empty or the literal "None" are all rejected, so a connection name or FILTER_OUT
    	// must be chosen.
    	if(defPropertyValue == null ||
    	   "".equals(defPropertyValue) ||
    	   "None".equals(defPropertyValue)) {
    		throw new SetPropertyValueException(
    				"Exception Route is mandatory to define.");
    	}
    	else{
    		// This comparison is case-sensitive, so only the exact text FILTER_OUT skips the
    		// connection lookup.
    		if(!defPropertyValue.equals("FILTER_OUT")){
        		for(int i=0; i<outsys.length; i++) {
        			// Matching is case-insensitive here, e.g. "Errors" matches a connection named
        			// "errors", whereas ValueRouter.localInitialize compares names exactly.
        			if(defPropertyValue.equalsIgnoreCase(
        					outsys[i].getName())){
        			    def = true;
        			}
        		}
        		if(!def) {
                    throw new SetPropertyValueException(
                        "No default destination with name " +
                         exceptionRoute.getValueAsString() +
                        " is connected");
                }
        	}
    	}
    }
}

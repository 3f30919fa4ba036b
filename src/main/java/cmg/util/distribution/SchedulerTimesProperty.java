package cmg.util.distribution;

import cmg.services.config.Profile;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * the scheduler criteria property has the same nature as a string property
 *         but because the specific syntax this has to be recognized
 *         by the configuration according to the correct types even it
 *         offers only one type
 * 
 */
public class SchedulerTimesProperty extends StringProperty {

	private static final long serialVersionUID = 4124782767967980493L;

	public SchedulerTimesProperty(Profile p, String name, boolean isMandatory) {
		// An empty validator array is passed, so value checking happens only in check().
		super(p, name, isMandatory, new Validator[0]);
	}

	/**
	 * a check operation for the set values of the property is done
	 * here
	 *
	 */
	@Override
	public void check() throws IllegalStateException {
		// only the string type is accepted
		if (getType() != 2) {
			throw new IllegalStateException("Not valid values");
		}
		String value = getValueAsString();
		// A null value skips the syntax check entirely and is accepted.
		if (value != null) {
	    	try {
	    		// Any exception thrown by the syntax checker is wrapped below, so callers see only
	    		// IllegalStateException.
	    		if (!SchedulerTimesCheckSyntax.checkSchedulerTimes(value)) {
	    			throw new IllegalStateException("Desired scheduler criteria for distributed files has bad syntax!");
	    		}
	    	} catch (Exception e){
	    		throw new IllegalStateException("Desired scheduler criteria for distributed files has bad syntax!", e);
	    		
	    	}
		}
		
	}

}

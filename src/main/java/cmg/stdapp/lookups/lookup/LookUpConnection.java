/*
 * Connection rule for the lookup activity that accepts every control link: both controlOut and
 * controlIn return true for any system passed in.
 */
package cmg.stdapp.lookups.lookup;

import cmg.services.config.BaseSystem;
import cmg.services.config.ProcessingConnectionRule;

/**
 * This class is Connection Rule for Lookup activity.
 *
 */
public class LookUpConnection extends ProcessingConnectionRule {
    private static final long serialVersionUID = 2427879063951428774L;

    @Override
    public boolean controlOut(BaseSystem sys) {
		return true;
	}

	@Override
	public boolean controlIn(BaseSystem sys) {
		return true;
	}

}

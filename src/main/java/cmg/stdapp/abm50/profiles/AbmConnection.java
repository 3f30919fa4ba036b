package cmg.stdapp.abm50.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapOutput;

public class AbmConnection extends BackEndConnectionRule {

	private static final long serialVersionUID = 662711820323609238L;
	
	/**
	 * Accept back end systems implementing the "cmg.services.config.MapOutput" interface.
	 * 
	 * Uses {@link #controlIn(BaseSystem)} for the return value.
	 */
	protected boolean acceptIn(BaseSystem system) {
		
		return controlIn(system);
		
	}	

	/**
	 * Check if the system implements cmg.services.config.MapOutput
	 */
	@Override
	public boolean controlIn(BaseSystem system) {
		
		// The interfaces are read from the system parameter, so the result depends on the
		// argument passed in.
		String[] inter = system.getType().getInterfaces().toArray(new String[0]);

		for (String s : inter)
		{
			// Matches on the fully qualified class name string, so an interface that only extends
			// MapOutput is not accepted.
			if (s.equals(MapOutput.class.getName()))
			{
				return true;
			}				
		}

		return false;
		
	}	
	
}

package cmg.stdapp.http.backend.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

/**
 * The connection rule between the HTTP back-end and other systems. It doesn't
 * need any options.
 */
public class HttpBackendConnection extends BackEndConnectionRule {
	private static final long serialVersionUID = -4407182390742563635L;
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.services.config.BackEndConnectionRule#acceptIn(cmg.services.config
	 * .BaseSystem, int)
	 */
	@Override
	public boolean acceptIn(BaseSystem system, int direction) {
		// Accepting input ignores direction and depends only on the other system implementing
		// MapOutput.
		return controlIn(system);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.services.config.BackEndConnectionRule#controlOut(cmg.services.config
	 * .BaseSystem)
	 */
	@Override
	public boolean controlOut(BaseSystem b) {
		// A system qualifies if any of its declared interface names equals MapInput's fully
		// qualified class name exactly.
		String[] allInterfaces = b.getType().getInterfaces().toArray(new String[0]); 			
		for(String anInterface:allInterfaces)
		{
		   if(anInterface.equals(MapInput.class.getName()))
		   {
			   return true;
		   }
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.services.config.BackEndConnectionRule#controlIn(cmg.services.config
	 * .BaseSystem)
	 */
	@Override
	public boolean controlIn(BaseSystem b) {
		// Like controlOut, but it looks for MapOutput instead.
		String[] allInterfaces = b.getType().getInterfaces().toArray(new String[0]); 			
		for(String anInterface:allInterfaces)
		{
		   if(anInterface.equals(MapOutput.class.getName()))
		   {
			   return true;
		   }
		}
		return false;
	}
}

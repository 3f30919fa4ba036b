/*
 * Connection rule that admits remote systems by the interface names their type declares. A system
 * may connect in only if its type lists MapOutput. An outgoing link is allowed only to a system
 * whose type lists MapInput.
 */
package cmg.stdapp.diameter.backend.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class DiameterConnection extends BackEndConnectionRule {

	private static final long serialVersionUID = 2528356905672951858L;

	/**
	 * The connection limit is not consulted; acceptance depends only on controlIn.
	 */
	public boolean acceptIn( BaseSystem remoteSystem, int maxNumberOfConnectionsAllowed ) {
        return controlIn(remoteSystem);
    }

    public boolean controlIn( BaseSystem remoteSystem ) {
        // Interfaces are compared by fully qualified class name as plain strings.
        for(String inter : remoteSystem.getType().getInterfaces())
            if(inter.equals(MapOutput.class.getName()))
                return true;
        return false;
    }

    public boolean controlOut( BaseSystem remoteSystem ) {
    	for(String inter : remoteSystem.getType().getInterfaces()) {
    		if(inter.equals(MapInput.class.getName())) {
    			return true;
    		}
    	}
    	return false;
    }
}

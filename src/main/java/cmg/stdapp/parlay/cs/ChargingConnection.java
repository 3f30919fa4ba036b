/*
 * Connection rule that allows links by checking the interface names of the other system's type:
 * inbound when it lists MapOutput, outbound when it lists MapInput.
 */
package cmg.stdapp.parlay.cs;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class ChargingConnection extends FrontEndConnectionRule {

    private static final long serialVersionUID = 6056180989678044117L;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean acceptIn(
    		BaseSystem provider,
    		int port) {
        // The port plays no part; acceptance equals controlIn on the provider.
        return controlIn(provider);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean controlOut(BaseSystem to) {        
    	// Returns true on the first exact match of the fully qualified class name.
    	for (String iface : to.getType().getInterfaces())
    		if (iface.equals(MapInput.class.getName()))
            	return true;
    	
    	return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean controlIn(BaseSystem to) {
        for (String iface : to.getType().getInterfaces())
    		if (iface.equals(MapOutput.class.getName()))
            	return true;
    	
    	return false;
    }
}

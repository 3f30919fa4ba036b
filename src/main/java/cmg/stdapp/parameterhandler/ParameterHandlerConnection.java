package cmg.stdapp.parameterhandler;

import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.ProcessingConnectionRule;

/**
 * Defines available output ruleConnections to the ParameterHandler activity.
 */
public class ParameterHandlerConnection extends ProcessingConnectionRule {

    private static final long serialVersionUID = 7601681436634842217L;

    /**
     * Accepts an incoming connection when the other system provides map output.
     */
    @Override
    public boolean acceptIn(final BaseSystem aSystem, final int idx) {
        // Incoming connections use the same rule as controlIn, whatever the index.
        return controlIn(aSystem);
    }

    /**
     * Allows an outgoing connection to a system that takes map input.
     */
    @Override
    public boolean controlOut(final BaseSystem aSystem) {
    	// A system qualifies when its type lists the MapInput interface by its fully qualified
    	// class name.
    	String [] iNames = aSystem.getType().getInterfaces().toArray(new String[0]);
    	for (String interf : iNames) {
    		if (interf.equals(MapInput.class.getName())) {
    		
                return true;
    		}
            
    	}
    	
        return false;
    }

    /**
     * Allows an incoming connection from a system that provides map output.
     */
    @Override
    public boolean controlIn(final BaseSystem aSystem) {
    	// Only systems whose type lists MapOutput by fully qualified name may feed this activity.
    	String [] iNames = aSystem.getType().getInterfaces().toArray(new String[0]);
    	for (String interf : iNames) {
    		if (interf.equals(MapOutput.class.getName())) {
    		
                return true;
    		}
            
    	}
    	
        return false;
   }
}

package cmg.stdapp.routers.valuerouter;

import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.ProcessingConnectionRule;

/**
 * Rules for how connections to this activity can be arranged.
 */
public class RouterConnection extends ProcessingConnectionRule {

    private static final long serialVersionUID = 7159736876640484098L;

	public RouterConnection() {
		super();
	}
	
    /**
	 * Connection rule for input connections.
	 * This activity can only accept map objects.
	 * @param system source system
	 */
	public boolean acceptIn(BaseSystem system, int pos) {
		// The position argument is not used, so a source accepted by controlIn is accepted at any
		// input position.
		return controlIn(system);
	}

	
    /**
	 * The destination system must implement the MapInput interface.
	 * @param destination Destination system 
	 * @return    true if the destination implements MapInput
	 */
	public boolean controlOut(BaseSystem destination){
		// Interfaces are matched by exact fully qualified name string, so only a type that lists
		// MapInput itself passes.
		for (String interfaceName : destination.getType().getInterfaces()) {
                    if (interfaceName.equals(MapInput.class.getName())) {
                        return true;
                    }
		}
		return false;
	}

	/**
	 * The source system must implement the MapOutput interface.
	 * @param source  Source system
	 * @return        true if the source implements MapOutput
	 */
	public boolean controlIn(BaseSystem source){
                
		// Same rule as controlOut, applied to the source with MapOutput.
		String interfaces[] = source.getType().getInterfaces().toArray(new String[0]);
		for (int i = 0; i < interfaces.length; i++) {
			 if(interfaces[i].
			 	equals(MapOutput.class.getName())){
			 	return true;
			 }
		 }
		return false;
	}
}

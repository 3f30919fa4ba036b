package cmg.runtime.congestion.trigger;

import java.util.List;

/**
 * Interface to the MBean for the trigger manager.
 * 
 * 
 */
public interface TriggerManagerImplMBean {

    /**
     * Retrieves list of know registred Trigger Types.
     * 
     * @return List of FQN String's
     */
    List<String> getRegistredTriggers();

}

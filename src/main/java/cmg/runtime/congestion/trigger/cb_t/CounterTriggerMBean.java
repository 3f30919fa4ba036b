package cmg.runtime.congestion.trigger.cb_t;

import cmg.runtime.congestion.trigger.TriggerManagement;

import java.util.List;

/**
 * The managable interface for counter triggers.
 * 
 * 
 */
public interface CounterTriggerMBean extends TriggerManagement{

    /**
     * Retrieves a list of all the counters which is used by this trigger.
     * 
     * @return the names of the counters.
     */
    List<String> getCounterNames();    
}

package cmg.runtime.congestion.trigger;

import cmg.runtime.congestion.model.TriggerLevel;

/**
 * A trigger enables traffic controllers to be informed of
 * situations where controlled traffic might be adjusted.
 * 
 * Triggers <b>MUST</b> specify reflect to a specific
 * trigger type.
 * 
 * 
 */
public interface Trigger {

    /**
     * Adds a level to this trigger and if it is not part of
     * it already. If it is already added, then the method is
     * ignored.
     * 
     * @param level
     */
    void addLevel(TriggerLevel level);

    /**
     * Removes a level from this trigger if it exist.
     * 
     * @param level
     */
    void removeLevel(TriggerLevel level);

    /**
     * @return the schema used for sampling.
     */
    SamplingSchema getSamplingSchema();

    /**
     * @return the trigger info.
     */
    TriggerTypeInfo getTriggerInfo();

    /**
     * Called during initialisation, before the trigger is
     * registered with the trigger manager.
     */
    void localInitialise() throws Exception;
}

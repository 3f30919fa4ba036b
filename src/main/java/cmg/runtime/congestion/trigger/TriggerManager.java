package cmg.runtime.congestion.trigger;

import java.util.List;

/**
 * Manages all the trigger.
 * 
 * 
 */
public interface TriggerManager {

    /**
     * Retrieves the trigger with the specific fully
     * qualified name.
     * 
     * @param fqName
     *            the fully qualified name is unique.
     * @return the trigger or null if not found.
     */
    public Trigger getTrigger(final String fqName);

    /**
     * @return a list of all the trigger types.
     */
    public List<TriggerTypeInfo> getTriggers();

    /**
     * Adds a trigger to this manager.
     * 
     * @param trigger
     *            the trigger.
     */
    void addTrigger(Trigger trigger);

    /**
     * Removes a trigger from this manager.
     * 
     * @param trigger
     *            the trigger.
     */
    void removeTrigger(Trigger trigger);
}

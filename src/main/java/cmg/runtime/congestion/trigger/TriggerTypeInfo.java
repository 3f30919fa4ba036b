package cmg.runtime.congestion.trigger;

import java.io.Serializable;
import java.util.List;

/***
 * Holding information about a trigger.
 * 
 * 
 */
public interface TriggerTypeInfo extends Serializable {

    /**
     * This method returns the NFQ name of the associated solution name.
     * 
     * @return the NFQ name of the trigger solution.
     */
    public String getNFQTriggerName();

    /**
     * This method returns the FQ name of the assoicated solution name. The FQ name is always guaranteed to be unique.
     * 
     * @return the FQ name of the trigger solution.
     */
    public String getFQTriggerName();

    /**
     * This method returns the name of the trigger solution.
     * 
     * @return the name of the trigger solution.
     */
    public String getTriggerName();

    /**
     * Each trigger must define a default threshold level.
     * 
     * @return the default threshold level.
     */
    public double getDefaultThresholdLevel();

    /**
     * Each trigger must define a default abatement level.
     * 
     * @return the default abatement level.
     */
    public double getDefaultAbatementLevel();

    /**
     * A trigger is defined by its set of arguments.
     * 
     * @return the arguments of this trigger.
     */
    public List<String> getArguments();
}

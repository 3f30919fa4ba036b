package cmg.runtime.congestion.trigger.drain_t;

import cmg.runtime.congestion.trigger.TriggerInfo;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

/**
 * Internal trigger info object. Other objects referencing this object should call the
 * <code>getInstance</code> to get a reference.
 */

public class DrainTriggerInfo extends TriggerInfo
{

    private static final long serialVersionUID = -231923230312850021L;

    /**
     * The name of this trigger
     */
    private static final String NAME = "Draining Trigger";

    /**
     * The unique name of this trigger
     */
    private static final String NFQ_NAME = "DRAIN_T";

    /**
     * This is the trigger info object for this class. This will be the object that should be used throughout the CMG
     */
    private static final TriggerTypeInfo TRIGGER_INFO = new DrainTriggerInfo();

    /**
     * Constructor. Should only be called once!!!
     */
    public DrainTriggerInfo()
    {
        super(NFQ_NAME, NAME);
    }

    /**
     * Returns a handle to this singleton trigger info object
     *
     * @return A static TriggerInfo object
     */
    public static synchronized TriggerTypeInfo getInstance()
    {
        return (TRIGGER_INFO);
    }

    /**
     * Since this trigger is either on or off the default abatement value is 0
     *
     * @see cmg.runtime.congestion.trigger.TriggerTypeInfo#getDefaultAbatementLevel()
     */
    @Override
    public double getDefaultAbatementLevel()
    {
        // The trigger is only on or off, so 0 marks the off state, below the threshold of 1.
        return (0);
    }

    /**
     * Since this trigger is either on or off the default threshold value is 1
     *
     * @see cmg.runtime.congestion.trigger.TriggerTypeInfo#getDefaultThresholdLevel()
     */
    @Override
    public double getDefaultThresholdLevel()
    {
        // DrainTrigger reports a draining state with the value 1, which meets this threshold.
        return (1);
    }

}

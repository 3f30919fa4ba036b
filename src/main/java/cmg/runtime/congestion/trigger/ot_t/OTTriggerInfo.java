package cmg.runtime.congestion.trigger.ot_t;

import cmg.runtime.congestion.trigger.TriggerInfo;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

/**
 *
 * <p>
 * <b>
 * Internal trigger info object. Other objects referencing this object should call the
 * <code>getInstance</code> to get a reference.
 * </b>
 */

public class OTTriggerInfo extends TriggerInfo
{

    private static final long serialVersionUID = 6632613947433611092L;

    /**
     * The name of this trigger
     */
    private static final String NAME = "Transaction Trigger";

    /**
     * The unique name of this trigger
     */
    private static final String NFQ_NAME = "OT_T";

    /**
     * The default raise trigger level
     */
    private static final double DEFAULT_RAISE_LEVEL = 10;

    /**
     * The default abatement trigger level
     */
    private static final double DEFAULT_ABATEMENT_LEVEL = 8;

    /**
     * This is the trigger info object for this class. This will be the object that should be used throughout the CMG
     */
    private static final TriggerTypeInfo TRIGGER_INFO = new OTTriggerInfo();

    /**
     * Constructor. Should only be called once!!!
     */
    private OTTriggerInfo()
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
     * Returns the default abatement level of the transaction trigger
     *
     * @see cmg.runtime.congestion.trigger.TriggerTypeInfo#getDefaultAbatementLevel()
     */
    public double getDefaultAbatementLevel()
    {
        return (DEFAULT_ABATEMENT_LEVEL);
    }

    /**
     * Returns the default threshold level of the transaction trigger
     *
     * @see cmg.runtime.congestion.trigger.TriggerTypeInfo#getDefaultThresholdLevel()
     */
    public double getDefaultThresholdLevel()
    {
        return (DEFAULT_RAISE_LEVEL);
    }

}

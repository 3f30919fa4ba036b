/*
 * Describes the queue trigger type through one shared instance built when the class loads, passing
 * the short and display names to TriggerInfo and reporting a default raise level of 10 and an
 * abatement level of 8.
 */
package cmg.runtime.congestion.trigger.qb_t;

import cmg.runtime.congestion.trigger.TriggerInfo;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

/**
 * Singleton description of the queue trigger with its default thresholds.
 */
public class QBTriggerInfo extends TriggerInfo {

    private static final long serialVersionUID = 5714667773385009892L;
    private static final String NAME = "Queue Trigger";
    /**
     * This short name also names the sampler thread started by QBTrigger.startup.
     */
    private static final String NFQ_NAME = "QB_T";
    private static final double DEFAULT_RAISE_LEVEL = 10;
    private static final double DEFAULT_ABATEMENT_LEVEL = 8;
    private static final TriggerTypeInfo TRIGGER_INFO = new QBTriggerInfo();

    private QBTriggerInfo() {
        super(NFQ_NAME, NAME);
    }

    public static synchronized TriggerTypeInfo getInstance() {
        return TRIGGER_INFO;
    }

    @Override
    public double getDefaultAbatementLevel() {
        return DEFAULT_ABATEMENT_LEVEL;
    }

    @Override
    public double getDefaultThresholdLevel() {
        return DEFAULT_RAISE_LEVEL;
    }

    
}

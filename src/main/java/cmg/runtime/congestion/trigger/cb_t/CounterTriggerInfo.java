package cmg.runtime.congestion.trigger.cb_t;

import cmg.runtime.congestion.trigger.TriggerInfo;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the meta data for a counter trigger.
 * 
 * 
 */
public class CounterTriggerInfo extends TriggerInfo {

    private static final long serialVersionUID = -4139445858263834063L;

    private static final String NAME = "Counter Trigger";

    private static final String NFQ_NAME = "CB_T";

    /**
     * The name of the counter.
     */
    public static final String COUNTER_NAME = "Counter name";

    /**
     * The name of the configuration associated with the counter.
     */
    public static final String CONFIG_NAME = "Configuration name";

    /**
     * Default thresholds: raise at 5000 and abate at 500.
     */
    private static final double DEFAULT_RAISE_LEVEL = 5000;

    private static final double DEFAULT_ABATEMENT_LEVEL = 500;

    /**
     * Built in the static block, so getInstance always returns the same object.
     */
    private static final TriggerTypeInfo TRIGGER_INFO;

    private static final List<String> ARGUMENTS;

    static {
        TRIGGER_INFO = new CounterTriggerInfo();
        ARGUMENTS = new ArrayList<String>();
        ARGUMENTS.add(COUNTER_NAME);
        // The required arguments are the counter name and the inherited configuration argument,
        // not CONFIG_NAME; addLevel rejects levels lacking either one.
        ARGUMENTS.add(ASSOCIATED_CONF_ARGUMENT);
    }

    private CounterTriggerInfo() {
        super(NFQ_NAME, NAME);
    }

    /**
     * This class is a singleton, use this method to obtain an instance.
     * 
     * @return an instance of the trigger info of the counter trigger.
     */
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

    @Override
    public List<String> getArguments() {
        // Returns the shared static list, so callers must not modify it.
        return ARGUMENTS;
    }
}

package cmg.runtime.congestion.trigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Template class for holding trigger information.
 * 
 * 
 */
public abstract class TriggerInfo implements TriggerTypeInfo, Serializable {

    private static final long serialVersionUID = -7702350864119883038L;

    /**
     * The fully qualified name is this prefix plus the NFQ name, e.g. "CB_T" gives
     * "runtime.trafficcontrol.triggers.CB_T".
     */
    private static final String FQN_PREFIX = "runtime.trafficcontrol.triggers.";

    private final String nfqName;

    private final String triggerName;

    /**
     * The associated configuration name.
     */
    public static final String ASSOCIATED_CONF_ARGUMENT = "Configuration";

    /**
     * Creates a new TriggerInfo
     * 
     * @param nfqName
     *            the NFQ name for this solution.
     * @param triggerName
     *            the name this solution.
     */
    public TriggerInfo(String nfqName, String triggerName) {
        super();
        this.nfqName = nfqName;
        this.triggerName = triggerName;
    }

    @Override
    public String getNFQTriggerName() {
        return this.nfqName;
    }

    @Override
    public String getTriggerName() {
        return this.triggerName;
    }

    /**
     * Has the same value as {@link #getFQTriggerName()}.
     */
    public final String getFQName() {
        return getFQTriggerName();
    }

    @Override
    public final String getFQTriggerName() {
        // Final so that every subclass derives its fully qualified name the same way, which keeps
        // the manager's map keys consistent.
        return FQN_PREFIX + this.getNFQTriggerName();
    }

    @Override
    public List<String> getArguments() {
        // By default no arguments are required; a fresh list is returned on each call.
        return new ArrayList<String>();
    }

}

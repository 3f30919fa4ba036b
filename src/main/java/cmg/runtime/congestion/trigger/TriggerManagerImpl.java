/*
 * Keeps the live triggers in a concurrent map keyed by each trigger's fully qualified type name,
 * so that triggers can add and remove themselves and callers can look them up. initialise
 * publishes this instance through Services, which is where triggers find the manager when they
 * register, so it must run before any trigger registers. The lists of registered type infos or
 * names are built by iterating the map's values, and shutDown empties the map.
 */
package cmg.runtime.congestion.trigger;

import cmg.component.Component;
import cmg.component.ConfigurationContext;
import cmg.logging.LoggerFactory;
import cmg.services.Services;
import cmg.services.security.SecureRemoteObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <code>TriggerManagerImpl</code>
 */
public class TriggerManagerImpl extends SecureRemoteObject implements Component<ConfigurationContext>, TriggerManager, TriggerManagerImplMBean {

    /**
     * Namespace Traffic manager trigger management
     */
    public static final String LOGGER_NAMESPACE = "module.Traffic Management.Traffic Manager";

    private final static Logger myLogger;
    static {
        myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    }

    private final static String FQN = "runtime.trafficcontrol.TriggerManager";
    private final static String MBN = "Runtime:type=Traffic Control,name=Trigger Manager";

    /**
     * Keyed by FQ type name, so a second trigger of the same type replaces the first on put, and
     * removing either one removes whichever is stored.
     */
    private final Map<String, Trigger> triggers = new ConcurrentHashMap<String, Trigger>();

    @Override
    public void initialise() throws Exception {
        Services.setTriggerManager(this);
    }

    @Override
    public Trigger getTrigger(String fqName) {

        getLogger().log(Level.FINE, "Looking up trigger: " + fqName);

        Trigger trigg = this.triggers.get(fqName);

        // The isLoggable check skips building the message string when FINE is off.
        if (trigg == null && getLogger().isLoggable(Level.FINE)) {
            getLogger().log(Level.FINE, "Trigger not found: " + fqName);
        }
        return trigg;
    }

    @Override
    public List<TriggerTypeInfo> getTriggers() {
        // Sized from the current map size; ConcurrentHashMap iteration tolerates concurrent
        // changes, so the result may not match that size exactly.
        List<TriggerTypeInfo> triggers = new ArrayList<TriggerTypeInfo>(this.triggers.size());
        for (Trigger trigg : this.triggers.values()) {
            triggers.add(trigg.getTriggerInfo());
        }
        return triggers;
    }

    @Override
    public List<String> getRegistredTriggers() {
        List<String> triggers = new ArrayList<String>(this.triggers.size());
        for (Trigger trigg : this.triggers.values()) {
            triggers.add(trigg.getTriggerInfo().getFQTriggerName());
        }
        return triggers;
    }

    @Override
    public void addTrigger(Trigger trigger) {
        getLogger().log(Level.INFO, "Added trigger: " + trigger.getTriggerInfo().getFQTriggerName());
        this.triggers.put(trigger.getTriggerInfo().getFQTriggerName(), trigger);
    }

    @Override
    public void removeTrigger(Trigger trigger) {
        getLogger().log(Level.INFO, "Removed trigger: " + trigger.getTriggerInfo().getFQTriggerName());
        this.triggers.remove(trigger.getTriggerInfo().getFQTriggerName());

    }

    @Override
    public String getFQName() {
        return FQN;
    }

    @Override
    public Logger getLogger() {
        return myLogger;
    }

    @Override
    public void startup() {
    }

    @Override
    public void shutDown() {
        // Only forgets the triggers; it does not shut them down.
        this.triggers.clear();
    }

    @Override
    public boolean isManageble() {
        return true;
    }

    @Override
    public String getComponentMBN() {
        return MBN;
    }

    @Override
    public void reload(ConfigurationContext newContext) throws Exception {

    }

}

/*
 * Holds a static list of the type-info singletons for the four supported trigger types, filled
 * when the class loads, and finds one by fully qualified name.
 */
package cmg.runtime.congestion.trigger;

import cmg.runtime.congestion.trigger.cb_t.CounterTriggerInfo;
import cmg.runtime.congestion.trigger.communicationBased.CommunicationTriggerInfo;
import cmg.runtime.congestion.trigger.drain_t.DrainTriggerInfo;
import cmg.runtime.congestion.trigger.ot_t.OTTriggerInfo;

import java.util.ArrayList;
import java.util.Collection;

public class SupportedTriggers {

    public static final Collection<TriggerTypeInfo> TRIGGERS = new ArrayList<TriggerTypeInfo>();

    static {
        TRIGGERS.add(CounterTriggerInfo.getInstance());
        TRIGGERS.add(OTTriggerInfo.getInstance());
        TRIGGERS.add(CommunicationTriggerInfo.getInstance());
        TRIGGERS.add(DrainTriggerInfo.getInstance());
    }

    /**
     * Scans the list comparing FQ names and returns the first match, or null when no listed type
     * has that name.
     */
    public static TriggerTypeInfo locateTriggerInfo(String fqTriggerName) {
        for (TriggerTypeInfo triggerInfo : TRIGGERS) {
            if (triggerInfo.getFQTriggerName().equals(fqTriggerName)) {
                return triggerInfo;
            }
        }

        return null;
    }
}

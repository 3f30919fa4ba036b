/*
 * Management interface of QBTrigger; it adds nothing to TriggerManagement.
 */
package cmg.runtime.congestion.trigger.qb_t;

import cmg.runtime.congestion.trigger.TriggerManagement;

public interface QBTriggerMBean extends TriggerManagement {

}

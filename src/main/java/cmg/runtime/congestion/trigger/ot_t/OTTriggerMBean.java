package cmg.runtime.congestion.trigger.ot_t;

import cmg.runtime.congestion.trigger.TriggerManagement;

/**
 *
 * <p>
 * This interface defines the methods that the <code>OTTrigger</code> class must contain in order to
 * be manageble. Just like a regular Trigger implementation
 *
 *
 * @see cmg.runtime.congestion.trigger.TriggerManagement
 */

public interface OTTriggerMBean extends TriggerManagement
{
}

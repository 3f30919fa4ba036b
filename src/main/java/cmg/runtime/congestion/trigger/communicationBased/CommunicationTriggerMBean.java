/*
 * Management interface for the communication trigger, adding nothing to TriggerManagement.
 */
package cmg.runtime.congestion.trigger.communicationBased;

import cmg.runtime.congestion.trigger.TriggerManagement;

public interface CommunicationTriggerMBean extends TriggerManagement {

}

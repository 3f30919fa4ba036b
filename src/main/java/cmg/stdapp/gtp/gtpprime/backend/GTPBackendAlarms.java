package cmg.stdapp.gtp.gtpprime.backend;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatus;

/**
 * GTPBackendAlarms contains methods for raising different alarms (Notification).
 * 
 */
public class GTPBackendAlarms {

    /**
     * method to raise alarm for CGF
     * 
     * @param name , activity name
     * @param destination , destination
     * @param status , CGF status
     */
    public void raiseAlarmForCGF(String name, String destination, CGFStatus status) {
        // Only OUT_OF_ORDER raises the connection-error alarm; every other status ceases it. A
        // null status throws NullPointerException.
        if (status.equals(CGFStatus.OUT_OF_ORDER)) {
            Services.notify(name, NotificationId.GTPP_BE_CONN_ERROR, destination);
        } else {
            Services.notify(name, NotificationId.GTPP_BE_CONN_CEASE, destination);
        }
    }

    /**
     * method to raise alarm for GTP Version not supported notification, this notification can be triggered when Node Alive Request
     * is configured but node GTPP version is not supported for Node Alive
     * 
     * @param name , activity name
     * @param destination , destination address and port
     */
    public void raiseAlarmForVersionNotSupported(String name, String destination) {
        Services.notify(name, NotificationId.GTPP_BE_VERSION_UNSUPPORTED, destination);
    }

    /**
     * method to raise alarm for configuration error, this notification can be triggered when status handling is disabled but
     * transport is UDP
     * 
     * @param name , activity name
     * @param destination , destination address and port
     */
    public void raiseAlarmStatusHandlingDisabled(String name, String destination) {
        Services.notify(name, NotificationId.GTPP_BE_STATUS_HANDLING_NOT_CONFIGURED, destination);
    }

    /**
     * method to raise alarm for CDRs writing to file
     * 
     * @param name , activity name
     * @param destination , destination
     */
    public void raiseAlarmForCDRWritingToFile(String name, String destination) {
        Services.notify(name, NotificationId.GTPP_BE_CDR_WRITTEN_TO_FILE, destination);
    }

}

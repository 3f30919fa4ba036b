/*
 * Event that carries one ServerInformationRecord, set at construction and read back through its
 * getter; the task raises it even when the record is null.
 */
package cmg.services.performancemonitor;

import cmg.services.Event;

public class PerformanceMonitorServerInfoEvent extends Event {

    private static final long serialVersionUID = -5665277310035421658L;
    private ServerInformationRecord serverInfoRecord = null;

    public PerformanceMonitorServerInfoEvent(ServerInformationRecord serverInfoRecord) {
        this.serverInfoRecord = serverInfoRecord;
    }

    public ServerInformationRecord getServerInfoRecord() {
        return serverInfoRecord;
    }
}

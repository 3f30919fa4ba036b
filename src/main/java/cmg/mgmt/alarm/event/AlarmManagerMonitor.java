/*
 * Remote event monitor built with the value from PortHandler.getManager(), so construction can
 * throw RemoteException. Each event it handles goes unchanged to the owning AlarmManagerImpl's
 * handleEvent, and any exception from there reaches the caller.
 */
package cmg.mgmt.alarm.event;

import cmg.services.AlarmManagerImpl;
import cmg.services.Event;
import cmg.services.PortHandler;
import cmg.services.event.monitor.EventMonitorImpl;

import java.rmi.RemoteException;

public class AlarmManagerMonitor extends EventMonitorImpl {

	private static final long serialVersionUID = 2313260873394337806L;
	private AlarmManagerImpl owner;

	public AlarmManagerMonitor(AlarmManagerImpl owner) throws RemoteException {
		super(PortHandler.getManager());
		this.owner = owner;
	}

	public void handle(Event event) throws Exception {
		owner.handleEvent(event);
	}
}

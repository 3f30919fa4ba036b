/*
 * Remote event monitor built with the value from PortHandler.getAlarmServerRmi(), so construction
 * can throw RemoteException. Each event it handles goes unchanged to the owning AlarmHandler's
 * handleEvent, and any exception from there reaches the caller.
 */
package cmg.mgmt.alarm.event;

import cmg.mgmt.alarm.AlarmHandler;
import cmg.services.Event;
import cmg.services.PortHandler;
import cmg.services.event.monitor.EventMonitorImpl;

import java.rmi.RemoteException;

public class AlarmHandlerMonitor extends EventMonitorImpl {

	private static final long serialVersionUID = -5086546292136092062L;
	private AlarmHandler owner;

	public AlarmHandlerMonitor(AlarmHandler owner) throws RemoteException {
		super(PortHandler.getAlarmServerRmi());
		this.owner = owner;
	}

	public void handle(Event event) throws Exception {
		owner.handleEvent(event);
	}
}

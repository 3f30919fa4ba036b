/*
 * Remote interface for an event monitor whose queued events a client pulls in batches, with an
 * identifier and a liveness check.
 */
package cmg.services.event.channel;

import cmg.services.Event;
import cmg.services.event.monitor.EventMonitor;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface EventChannel extends EventMonitor, Remote {

	public List<Event> consume() throws RemoteException;
	
	public String getIdentifier() throws RemoteException;

	public boolean isAlive() throws RemoteException;
	
}

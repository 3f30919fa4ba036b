/*
 * Attributes EventChannelImpl exposes through the platform MBean server: backlog, blocking state
 * and liveness.
 */
package cmg.services.event.channel;

import java.rmi.RemoteException;

public interface EventChannelImplMXBean {
	
	public int getQueueSize();
	
	public boolean isConsuming();
	
	public long getTimeSinceLastPoll();

	public boolean isAlive() throws RemoteException;	;

}

package cmg.services.performancemonitor;

import cmg.services.Event;

/**
 * This is an encapsulated object that is used by the Services infrastructure. It holds status information about a server instance 
 * when started.
 * <br> <br>
 * This event is used by the Performance Monitor Management GUI to get information about a server instance when started or 
 * if the server is stopped.
 * <br><br>
 *
 */
public class PMServerStartEvent extends Event
{
	public static final int SERVER_STARTED = 0;
	public static final int SERVER_STOPPED = 1;
	/*
	 * <code>0</code> corresponds to a server start event,<br>
	 * <code>1</code> to a server stop event, <br>.
	 * <code>-1</code> the default value, is unknown
	 */
	private int eventId = -1;
	private String serverName = null;
	public PMServerStartEvent(int eventId, String serverName)
	{
		this.eventId = eventId;
		this.serverName = serverName;
	}
	public int getEventId()
	{
		return eventId;
	}
	public String getServerName()
	{
		return serverName;
	}
	
}

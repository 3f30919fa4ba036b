/*
 * Holds the fixed settings for one server (host, port, timeout and a numeric id) together with the
 * connection and receiver that are set on it after construction. The display name is built once in
 * the constructor from the host, port and id.
 */
package cmg.stdapp.abm;

public class ServerInfo {

    // //////////////////////////////////////////////////////////////
    //
    // Instance variables for ServerInfo
    //
    // //////////////////////////////////////////////////////////////

    private final String hostName;

    private final int port;

    private final long timeout;


	// Unknown decided setting
	private final int serverInfoID;

	private final String myName;

	/**
	 * Null until setConnection is called; there is no synchronization around it or the receiver
	 * slot.
	 */
	private AbmConnection myConnection;

	private Receiver myReciever;

    // //////////////////////////////////////////////////////////////
    //
    // Constructor(s) for ServerInfo
    //
    // //////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public ServerInfo(String hostName, int port, long timeout, int serverInfoID)
    {

		this.hostName = hostName;
		this.port = port;
		this.timeout = timeout;

		this.serverInfoID = serverInfoID;
		// Example: host "host1", port 5000 and id 3 give "host1:5000_ID#3". A null host name
		// throws NullPointerException here.
		myName = hostName.concat(":").concat( Integer.toString( port )).concat("_ID#").concat(Integer.toString( serverInfoID ));
	}

	// //////////////////////////////////////////////////////////////
	//
	// Public methods for ServerInfo
	//
	// //////////////////////////////////////////////////////////////
	public String getHostName()
	{
		return hostName;
	}

	public int getPort()
	{
		return port;
	}

	public long getTimeout()
	{
		return timeout;
	}

	public int getServerInfoID()
	{
		return serverInfoID;
	}

	public String getName()
	{
		return myName;
	}

	/**
	 * @param myConnection the myConnection to set
	 */
	public void setConnection(AbmConnection myConnection)
	{
		this.myConnection = myConnection;
	}

	/**
	 * @return the myConnection
	 */
	public AbmConnection getConnection()
	{
		return myConnection;
	}

	/**
	 * @param myReciever the myReciever to set
	 */
	public void setReceiver(Receiver myReciever)
	{
		this.myReciever = myReciever;
	}

	/**
	 * @return the myReciever
	 */
	public Receiver getReceiver()
	{
		return myReciever;
	}

}

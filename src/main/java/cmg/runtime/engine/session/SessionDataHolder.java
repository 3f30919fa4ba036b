/*
 * Carries per-request session details: the constructor fixes the session id, operation type and
 * request number, while the command code, origin host and end-to-end id are filled in afterward
 * through setters. The operation can also be replaced after construction.
 */
package cmg.runtime.engine.session;

public class SessionDataHolder
{
	private String				originHost;
	private String				myID;
	private SessionOperationType	myOperation;
	private int					myCommand;

	private int					myExpiryPeriod;
	private int					myGracePeriod;
	private int					myRequestNumber;
	private int					myEndToEndId;

	public SessionDataHolder(String id, SessionOperationType type, int requestNumber)
	{
		myID = id;
		myOperation = type;
		myRequestNumber = requestNumber;
	}

	public String getID()
	{
		return myID;
	}

	public SessionOperationType getOperation()
	{
		return myOperation;
	}

	public void setOperation(SessionOperationType type)
	{
		myOperation = type;
	}

	public int getCommand()
	{
		return myCommand;
	}

	/**
	 * Returns the request number passed to the constructor, under the record-number name that
	 * SessionData also uses.
	 */
	public int getRecordNumber()
	{
		return myRequestNumber;
	}

	public int getExpiryPeriod()
	{
		return myExpiryPeriod;
	}

	public int getGracePeriod()
	{
		return myGracePeriod;
	}

	public String getOriginHost()
	{
		return originHost;
	}

	public void setOriginHost(String host)
	{
		originHost = host;
	}

	@Override
	public String toString()
	{
		return myID;
	}

	public void setCommand(int code)
	{
		myCommand = code;
	}

	public int getEndToEndId()
	{
		return myEndToEndId;
	}

	public void setEndToEndId(int i)
	{
		myEndToEndId = i;
	}
}

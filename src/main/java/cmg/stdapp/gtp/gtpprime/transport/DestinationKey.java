package cmg.stdapp.gtp.gtpprime.transport;

/**
 * Address of a CGF node: IP address and port a request is sent to.
 */
public class DestinationKey
{
	private final String ipAddress;
	private final int port;

	public DestinationKey(String ipAddress, int port)
	{
		this.ipAddress = ipAddress;
		this.port = port;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public int getPort()
	{
		return port;
	}

	/**
	 * Consistent with equals, as both use address and port; a null address hashes as 0, so null:80
	 * hashes to 80.
	 */
	public int hashCode()
	{
		return 31 * (ipAddress == null ? 0 : ipAddress.hashCode()) + port;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof DestinationKey))
			return false;
		DestinationKey other = (DestinationKey) obj;
		return port == other.port
				&& (ipAddress == null ? other.ipAddress == null : ipAddress.equals(other.ipAddress));
	}

	/**
	 * Gives "host:port", or "null:port" when the address is null.
	 */
	public String toString()
	{
		return ipAddress + ":" + port;
	}
}

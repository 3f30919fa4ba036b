// Stand-in for the licence server client's client record (rainbow.lmclient): who holds a
// licence on the server. The stand-in client never fills one, as it reaches no licence server.
package rainbow.lmclient;

public class WLSClientInfo {

	private final String hostName;
	private final String hostId;
	private final String userName;
	private final String group;

	public WLSClientInfo(String hostName, String hostId, String userName, String group) {
		this.hostName = hostName;
		this.hostId = hostId;
		this.userName = userName;
		this.group = group;
	}

	public String getHostName() {
		return hostName;
	}

	public String getHostId() {
		return hostId;
	}

	public String getUserName() {
		return userName;
	}

	public String getGroup() {
		return group;
	}
}

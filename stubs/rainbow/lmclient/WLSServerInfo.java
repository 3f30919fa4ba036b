// Stand-in for the licence server client's server record (rainbow.lmclient). The stand-in
// client never fills one, as it reaches no licence server.
package rainbow.lmclient;

public class WLSServerInfo {

	private final long currTime;
	private final String platform;
	private final int revisionNo;

	public WLSServerInfo(long currTime, String platform, int revisionNo) {
		this.currTime = currTime;
		this.platform = platform;
		this.revisionNo = revisionNo;
	}

	/** Server time, seconds since the epoch. */
	public long getCurrTime() {
		return currTime;
	}

	public String getPlatform() {
		return platform;
	}

	public int getRevisionNo() {
		return revisionNo;
	}
}

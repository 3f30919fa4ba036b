/*
 * Mutable holder for replication details: a from-host, a to-host, a ReplicationState, a timesend
 * value and a count of retained log files. The constructor sets both hosts to empty strings and
 * the state to unknown, and leaves the two ints at zero. Callers fill it in through setters,
 * giving the state as a raw integer code.
 */
package cmg.services.replication;

public class ReplicationStatus {
	public static enum ReplicationState {unknown, start, pause, stop, failed};
	
	private String myFromHost;
	private ReplicationState myRepStatus;
	private String myToHost;
	private int myTimesend;
	private int myNoRetainLogfles;
	
	public ReplicationStatus() {
		myFromHost = "";
		myToHost = "";
		myRepStatus = ReplicationState.unknown;
	}

	/**
	 * Reports the state, the retained-log-file count and timesend, in that order; the hosts are
	 * left out.
	 */
	public String toString() {
		return new StringBuilder("RepStatus: ").append(myRepStatus)
		.append(", ").append(myNoRetainLogfles)
		.append(", ").append(myTimesend).toString();
	}
	
	public void setFromHost(String fromHost) {
		myFromHost = fromHost;
	}

	/**
	 * Codes -1, 0, 1, 2 and 4 map as listed; any other value, 3 included, becomes unknown.
	 */
	public void setRepState(int ttState) {
		switch (ttState) {
		case -1:
			myRepStatus = ReplicationState.unknown;
			break;
		case 0:
			myRepStatus = ReplicationState.start;
			break;
		case 1:
			myRepStatus = ReplicationState.pause;
			break;
		case 2:
			myRepStatus = ReplicationState.stop;
			break;
		case 4:
			myRepStatus = ReplicationState.failed;
			break;
		default:
			myRepStatus = ReplicationState.unknown;
		}
	}
	
	public void setToHost(String toHost) {
		myToHost = toHost;
	}

	public void setTimesend(int timesend) {
		myTimesend = timesend;
	}

	public String getFromHost() {
		return myFromHost;
	}

	public String getToHost() {
		return myToHost;
	}

	public ReplicationState getRepState() {
		return myRepStatus;
	}

	public int getTimesend() {
		return myTimesend;
	}
	
	public void setNoRetainLogFiles(int noRetainlf) {
		myNoRetainLogfles = noRetainlf;
	}
	
	public int getNoRetainLogFiles() {
		return myNoRetainLogfles;
	}
}

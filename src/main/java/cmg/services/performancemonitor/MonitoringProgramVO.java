package cmg.services.performancemonitor;

import cmg.services.User;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A monitoring program of the performance monitor as the manager and the servers exchange it: its
 * instance id and name, its state, who created, started and last changed it and when, and the
 * counters it samples.
 */
public class MonitoringProgramVO implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable between the manager and the servers.
	 * If it is changed, peers holding the old value reject the stream.
	 */
	private static final long serialVersionUID = -1961262934186766925L;

	private final String instanceId;

	private String name;

	private long state;

	private final long createdTime;

	private final User createdBy;

	private long startTime;

	private User startedBy;

	private User modifiedBy;

	private long lastModifiedTime;

	private Hashtable<String, NameToSeriesVO> availableCounters;

	/**
	 * startTime, startedBy and modifiedBy stay at 0 and null until their setters are called.
	 */
	public MonitoringProgramVO(String instanceId, String name, long state, long createdTime, User createdBy,
			Hashtable<String, NameToSeriesVO> availableCounters) {
		this.instanceId = instanceId;
		this.name = name;
		this.state = state;
		this.createdTime = createdTime;
		this.createdBy = createdBy;
		// A new program counts as last modified at its creation time.
		this.lastModifiedTime = createdTime;
		this.availableCounters = availableCounters;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getState() {
		return state;
	}

	public void setState(long state) {
		this.state = state;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStartedBy(User startedBy) {
		this.startedBy = startedBy;
	}

	public void setModifiedBy(User modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setLastModifiedTime(long lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public Hashtable<String, NameToSeriesVO> getAvailableCounters() {
		return availableCounters;
	}

	public void setAvailableCounters(Hashtable<String, NameToSeriesVO> availableCounters) {
		this.availableCounters = availableCounters;
	}
}

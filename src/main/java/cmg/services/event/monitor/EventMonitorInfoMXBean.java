package cmg.services.event.monitor;

/**
 * Management view of one monitor. By the MXBean naming convention, each getter is exposed over JMX
 * as a read-only attribute.
 */
public interface EventMonitorInfoMXBean {
	/**
	 * @return the queue depth
	 */
	public int getQueueSize();
	
	public String getFilterClass();
	
	public String getVmId();
}

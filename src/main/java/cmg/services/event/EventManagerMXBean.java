package cmg.services.event;

/**
 * JMX MXBean interface for the EventManager.
 * 
 */
public interface EventManagerMXBean {
	/**
	 * 
	 * @return current size of the event buffer.
	 */
	int getBufferSize();

	/**
	 * 
	 * @return number of event channels currently registered with EventManager.
	 */
	int getNumberOfChannels();

	/**
	 * 
	 * @return number of event monitors currently registered with EventManager.
	 */
	int getNumberOfMonitors();
}

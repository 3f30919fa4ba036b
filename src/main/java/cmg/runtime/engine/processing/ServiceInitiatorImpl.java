/*
 * ServiceInitiator that returns the identifier passed to its constructor.
 */
package cmg.runtime.engine.processing;

public class ServiceInitiatorImpl implements ServiceInitiator {
	
	private String identifier;
	
	private String activityName;
	
	
	public ServiceInitiatorImpl(String identifier,
			String activityName) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}

/*
 * Event holding a feature name and key that are filled in through setters after construction; both
 * stay null until set.
 */
package cmg.services.events;

import cmg.services.Event;

public class JobStopEvent extends Event {

	private static final long serialVersionUID = -4637735146007497163L;
	
	private String featureName;

	private String featureKey;
	
	public String getFeatureName() {
		return featureName;
	}
	
	public void setFeatureName(String feature) {
		this.featureName = feature;
	}
	
	public void setFeatureKey(String key) {
		this.featureKey = key;
	}
	
	public String getFeatureKey() {
		return featureKey;
	}

}

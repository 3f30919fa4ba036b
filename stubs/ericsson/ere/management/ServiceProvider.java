// Stand-in for the rating engine's service provider: its rating plans by name.
package ericsson.ere.management;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceProvider {

	private final String name;

	private final Map<String, RatingPlan> plans = new LinkedHashMap<String, RatingPlan>();

	public ServiceProvider(String name) {
		this.name = name;
	}

	void addRatingPlan(RatingPlan plan) {
		plans.put(plan.getName(), plan);
	}

	public RatingPlan getRatingPlan(String name) {
		return plans.get(name);
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}

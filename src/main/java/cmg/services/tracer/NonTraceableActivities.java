/*
 * Fixed set of activity names that are left out of tracing, filled once in a static block and
 * never changed afterwards.
 */
package cmg.services.tracer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NonTraceableActivities {
	private static final Set<String> activities;
	
	static {
		activities = new HashSet<>();
		activities.add("Parameter Handler");
		activities.add("Value Router");
		activities.add("Java Formatter");
		activities.add("Formatter");
		activities.add("Ericsson Rating");
		activities.add("Container");
	}
	
	/**
	 * A null or unknown name is not in the set, so it counts as traceable.
	 */
	public static boolean isTraceable(String activity) {
		return !activities.contains(activity);
	}
	
	/**
	 * Returns the excluded names as a read-only view.
	 */
	public static Set<String> getTraceableActivities() {
		return Collections.unmodifiableSet(activities);
	}
}

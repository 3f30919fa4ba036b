// Stand-in for the rating engine's time-based task: a tree task whose units are seconds.
package com.ericsson.ere.dataset.task;

public class TimeBasedTask extends TreeTask {

	public long getTotalDuration() {
		return ratedUnits;
	}
}

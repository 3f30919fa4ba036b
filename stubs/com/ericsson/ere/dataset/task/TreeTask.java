// Stand-in for the rating engine's tree task: the task a data set runs, holding the units rated.
package com.ericsson.ere.dataset.task;

public class TreeTask {

	protected long ratedUnits;

	public void setRatedUnits(long ratedUnits) {
		this.ratedUnits = ratedUnits;
	}

	public long getRatedUnits() {
		return ratedUnits;
	}
}

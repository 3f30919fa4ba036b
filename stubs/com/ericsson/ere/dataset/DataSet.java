// Stand-in for the rating engine's data set: runs the rating of a plan at a time.
package com.ericsson.ere.dataset;

import com.ericsson.ere.dataset.task.TreeTask;
import com.ericsson.ere.trace.TraceTreeInfo;

import ericsson.ere.management.RatingPlan;

import java.util.Calendar;

public abstract class DataSet {

	public abstract TreeTask getTreeTask();

	public abstract void execute(RatingPlan plan, Calendar time) throws Exception;

	/**
	 * Runs the rating and gives its trace; an exception of the run is kept in the trace.
	 */
	public TraceTreeInfo executeWithTrace(RatingPlan plan, Calendar time) {
		try {
			execute(plan, time);
			return new TraceTreeInfo(describe(plan, time), null);
		} catch (Exception e) {
			return new TraceTreeInfo(describe(plan, time) + " failed: " + e, e);
		}
	}

	protected abstract String describe(RatingPlan plan, Calendar time);
}

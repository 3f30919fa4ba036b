// Stand-in for the rating engine's rating data set: rates the units under the service's unit
// field of the value map by the plan's price per unit, limited by the duration to the next time
// switch and the maximum cost; the rated units go back into the value map under
// "<unit field>-Rated".
package com.ericsson.ere.dataset;

import com.ericsson.ere.dataset.task.TimeBasedTask;
import com.ericsson.ere.dataset.task.TreeTask;
import com.ericsson.ere.math.RatingDecimal;

import ericsson.ere.exception.RatingException;
import ericsson.ere.management.RatingPlan;
import ericsson.ere.management.Service;

import java.math.BigDecimal;
import java.util.Calendar;

public class RatingDataSet extends DefaultDataSet {

	private final Service service;

	private final TreeTask task;

	private long durationToNextTimeSwitch = -1;

	private RatingDecimal maxCost;

	private RatingDecimal cost = new RatingDecimal(BigDecimal.ZERO);

	public RatingDataSet(Service service) {
		this.service = service;
		this.task = service.isTimeBased() ? new TimeBasedTask() : new TreeTask();
	}

	public void setDurationToNextTimeSwitch(long duration) {
		this.durationToNextTimeSwitch = duration;
	}

	public void setMaxCost(RatingDecimal maxCost) {
		this.maxCost = maxCost;
	}

	public RatingDecimal getCost() {
		return cost;
	}

	@Override
	public TreeTask getTreeTask() {
		return task;
	}

	@Override
	public void execute(RatingPlan plan, Calendar time) throws RatingException {
		Object value = valueMap.get(service.getUnitField());
		if (value == null) {
			throw new RatingException(1, "No value for the unit field '" + service.getUnitField() + "'");
		}
		long units;
		try {
			units = Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new RatingException(1, "The unit field '" + service.getUnitField() + "' holds no number: " + value);
		}
		long rated = plan.ratedUnits(units, durationToNextTimeSwitch, maxCost == null ? null : maxCost.bigDecimalValue());
		task.setRatedUnits(rated);
		cost = new RatingDecimal(plan.cost(rated));
		valueMap.put(service.getUnitField() + "-Rated", String.valueOf(rated));
	}

	@Override
	protected String describe(RatingPlan plan, Calendar time) {
		return "Service " + service + ", plan " + plan + " at " + (time == null ? null : time.getTime()) + ": "
				+ task.getRatedUnits() + " units, cost " + cost;
	}
}

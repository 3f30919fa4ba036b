// Stand-in for the rating engine's rating data: the fields of a service by name; rate() rates
// the units of the service's unit field by the plan's price per unit, limited by the maximum
// duration and the maximum cost.
package ericsson.ere;

import ericsson.ere.defs.EreDefs;
import ericsson.ere.defs.FieldDefinition;
import ericsson.ere.exception.RatingException;
import ericsson.ere.management.RatingPlan;
import ericsson.ere.management.Service;
import ericsson.ere.management.ServiceProvider;
import ericsson.ere.trace.RatingTraceInterface;

import java.math.BigDecimal;
import java.util.Hashtable;

public class RatingData extends Hashtable<String, RatingDataField> {

	private static final long serialVersionUID = 1L;

	private final transient Service service;

	private transient RatingTraceInterface trace;

	/** the cost of the last rating */
	public double totalCost;

	/** the units (duration) rated so far, this rating included */
	public long currentDuration;

	/** the units (duration) rated before this rating */
	public long accumulatedDuration;

	public RatingData(Service service) {
		this.service = service;
		for (FieldDefinition definition : service.getClassRepository().getFieldDefinitions()) {
			put(definition.getName(), new RatingDataField(definition.getName(), "STRING"));
		}
	}

	public RatingDataField getRatingDataFieldByName(String name) {
		return get(name);
	}

	public void setTrace(RatingTraceInterface trace) {
		this.trace = trace;
	}

	/**
	 * Clears the values and the totals of an earlier rating.
	 */
	public void reset() {
		for (RatingDataField field : values()) {
			field.reset();
		}
		totalCost = 0;
		currentDuration = 0;
		accumulatedDuration = 0;
	}

	/**
	 * Rates the units held in the service's unit field.
	 * 
	 * @param provider the service provider
	 * @param plan the rating plan
	 * @param dateTime the time of the event (yyyyMMdd'T'HHmmssSSS)
	 * @param maxDuration the most units that may be rated
	 * @param maxCost the most the units may cost (unscaled:scale[:currency])
	 * @throws RatingException if the unit field holds no number
	 */
	public void rate(ServiceProvider provider, RatingPlan plan, String dateTime, String maxDuration, String maxCost)
			throws RatingException {
		RatingDataField unitField = get(service.getUnitField());
		String[] values = unitField == null ? new String[0] : unitField.getValueArray();
		if (values.length == 0) {
			throw new RatingException(1, "No value in the unit field '" + service.getUnitField() + "'");
		}
		long units;
		try {
			units = Long.parseLong(values[0].trim());
		} catch (NumberFormatException e) {
			throw new RatingException(1, "The unit field '" + service.getUnitField() + "' holds no number: " + values[0]);
		}
		long maxUnits = maxDuration == null || maxDuration.trim().length() == 0 ? -1 : Long.parseLong(maxDuration.trim());
		BigDecimal costLimit = maxCost == null ? null : BigDecimal.valueOf(EreDefs.monetaryUnitStringToDouble(maxCost).doubleValue());
		long rated = plan.ratedUnits(units, maxUnits, costLimit);
		accumulatedDuration = currentDuration;
		currentDuration = accumulatedDuration + rated;
		totalCost = plan.cost(rated).doubleValue();
		if (trace != null) {
			trace.println("Provider " + provider + ", plan " + plan + ", time " + dateTime + ": " + rated + " of " + units
					+ " units at " + plan.getPricePerUnit() + " = " + totalCost);
		}
	}
}

/*
 * Takes a snapshot of runtime statistics at construction: it walks the counters and meters held by
 * the CounterHandler singleton and copies each into a RuntimeStatisticsData entry in one of two
 * lists, labelled with the given system name. The getters return these lists as built, so their
 * values reflect the moment of construction.
 */
package cmg.services.counter;

import cmg.services.Event;
import cmg.services.performance.MeterStatisticsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Event capturing a system's Runtime Statistics.
 * 
 */
public class RuntimeStatisticsEvent extends Event {

	private static final long serialVersionUID = -7889203131252814300L;
	private static final String EMPTY = "";
	private final String systemName;
	private final List<RuntimeStatisticsData> counters;
	private final List<RuntimeStatisticsData> meters;

	/**
	 * Collects the current counter and meter statistics.
	 * 
	 * @param systemName
	 *            The system Name for this event
	 */
	public RuntimeStatisticsEvent(String systemName) {
		this.counters = new ArrayList<RuntimeStatisticsData>();
		this.meters = new ArrayList<RuntimeStatisticsData>();
		this.systemName = systemName;

		final Iterable<Counter> counters = CounterHandler.getInstance().getCounters();
		for (final Counter counter : counters) {
			// The counter's activity id fills the configuration slot and the activity slot stays
			// empty, so counter entries compare by activity id and counter name only.
			this.counters.add(new RuntimeStatisticsData(counter.getActivityId(), EMPTY, counter.getCounterName(), counter.getValue(), counter.getValueType()));
		}

		final Iterable<MeterStatisticsHolder> meters = CounterHandler.getInstance().getMeters();
		for (final MeterStatisticsHolder meter : meters) {
			// The meter's value is whatever popWindow returns, and the four-argument constructor
			// tags the entry as PEG.
			this.meters.add(new RuntimeStatisticsData(meter.getOwner(), meter.getActivity(), meter.getName(), meter.popWindow()));
		}
	}

	/**
	 * @return the systemName
	 */
	public String getSystemName() {
		return this.systemName;
	}

	/**
	 * @return the counters
	 */
	public List<RuntimeStatisticsData> getCounters() {
		return this.counters;
	}

	/**
	 * @return the meters
	 */
	public List<RuntimeStatisticsData> getMeters() {
		return this.meters;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "<ActivityStatsEvent> " + getSystemName();
	}
}

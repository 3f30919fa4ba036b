/*
 * Adapts a meter statistics holder to the Counter interface so that meters can sit in the same
 * name-keyed map as plain counters. Reads go to the holder: the value is its snapshot, the
 * activity is its activity, and both node id and component id are its owner. All setters and reset
 * do nothing, and the increment, decrement and differential methods return 0.
 */
package cmg.services.performance;

import cmg.services.counter.Counter;
import cmg.services.counter.ValueType;

class MeterCounterWrapper implements Counter{
	private MeterStatisticsHolder myHolder=null;
	private String myName=null;
	MeterCounterWrapper(String name,MeterStatisticsHolder holder){
		// The name is passed in by the caller, already built from owner and key, and is not taken
		// from the holder.
		myName=name;
		myHolder=holder;
	}
	@Override
	public String getActivityId() {
		return myHolder.getActivity();
	}

	@Override
	public String getComponentId() {
		return myHolder.getOwner();
	}

	@Override
	public String getCounterName() {
		return myName;
	}

	@Override
	public Integer getType() {
		return 0;
	}

	@Override
	public String getNodeId() {
		return myHolder.getOwner();
	}

	@Override
	public long getValue() {
		// Each call reads the holder's snapshot again, so the value follows the meter from sample
		// to sample.
		return myHolder.getSnapshot();
	}

	@Override
	public void resetValue() {
	}

	@Override
	public void setComponentId(String componentId) {
	}

	@Override
	public void setNodeId(String nodeName) {
	}

	@Override
	public void setValue(long value) {
	}

	@Override
	public long getDifferentialValue() {
		return 0;
	}

	@Override
	public long inc() {
		return 0;
	}

	@Override
	public long dec() {
		return 0;
	}

	@Override
	public long incValue(long amount) {
		return 0;
	}

	@Override
	public long decValue(long amount) {
		return 0;
	}
	@Override
	public String getcounterDefinition() {
		return null;
	}
	@Override
	public String getActivityType() {
		return null;
	}
	@Override
	public ValueType getValueType() {
		// Always reports LEVEL as the value type.
		return ValueType.LEVEL;
	}
}

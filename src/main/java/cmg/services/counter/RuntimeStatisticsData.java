package cmg.services.counter;

import java.io.Serializable;

/**
 * Class which holds the CounterData.
 * 
 */
public class RuntimeStatisticsData implements Serializable, Comparable<RuntimeStatisticsData> {
	/**
	 * Equality covers only configuration, activity and name; value and value type are ignored.
	 */
	private static final long serialVersionUID = 2725004201239142616L;

	/* the configuration owning the counter */
	private final String myConfiguration;

	/* the activity owning the counter */
	private final String myActivity;

	/* the name of the counter */
	private final String myName;

	/* the value for the counter */
	private long myValue;
	private final ValueType myCounterValueType;

	/**
	 * Defaults the value type to PEG.
	 */
	public RuntimeStatisticsData(String configuration, String activity, String name, long value) {
		this(configuration, activity, name, value, ValueType.PEG);
	}

	public RuntimeStatisticsData(String configuration, String activity, String name, long value, ValueType counterValueType) {
		this.myConfiguration = configuration;
		this.myActivity = activity;
		this.myName = name;
		this.myValue = value;
		this.myCounterValueType = counterValueType;
	}

	/**
	 * Copies the key fields and the current value; later setValue calls on either object do not
	 * affect the other.
	 */
	public RuntimeStatisticsData(RuntimeStatisticsData that) {
		this(that.getConfiguration(), that.getActivity(), that.getName(), that.getValue(), that.getCounterValueType());
	}

	/**
	 * @return Returns the configuration name.
	 */
	public String getConfiguration() {
		return this.myConfiguration;
	}

	/**
	 * @return Returns the Name (OID) of the activity.
	 */
	public String getActivity() {
		return this.myActivity;
	}

	/**
	 * @return Returns the short name of the counter.
	 */
	public String getName() {
		return this.myName;
	}

	/**
	 * @return Returns the currentValue for this Counter.
	 */
	public long getValue() {
		return this.myValue;
	}

	public void setValue(long value) {
		this.myValue = value;
	}

	@Override
	public boolean equals(Object that) {
		if (that instanceof RuntimeStatisticsData) {
			// Equality is delegated to compareTo, so two records with a null key field are never
			// equal.
			if (((RuntimeStatisticsData) that).compareTo(this) == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This is not an ordering: it returns only 0 or 1, so sorting with it gives no meaningful
	 * order. A null key field in the argument gives 1; a null in this object with non-null fields
	 * in the argument also gives 1.
	 */
	public int compareTo(final RuntimeStatisticsData that) {

		if (that.getConfiguration() == null || that.getActivity() == null || that.getName() == null) {
			return 1;
		}
		if (that.getConfiguration().equals(this.getConfiguration()) && that.getActivity().equals(this.getActivity()) && that.getName().equals(this.getName())) {
			return 0;
		}
		else {
			return 1;
		}

	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Throws NullPointerException if any key field is null, unlike equals.
		result = prime * result + getConfiguration().hashCode();
		result = prime * result + getActivity().hashCode();
		result = prime * result + getName().hashCode();
		return result;
	}

	public ValueType getCounterValueType() {
		return myCounterValueType;
	}
}

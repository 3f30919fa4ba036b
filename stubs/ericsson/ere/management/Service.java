// Stand-in for the rating engine's service: its fields, the field holding the units to rate,
// and whether the units are time (seconds); gives a fresh RatingData / data set per rating.
package ericsson.ere.management;

import com.ericsson.ere.dataset.DataSet;
import com.ericsson.ere.dataset.RatingDataSet;

import ericsson.ere.RatingData;

public class Service {

	private final String name;

	private final String unitField;

	private final boolean timeBased;

	private final ClassRepository repository = new ClassRepository();

	public Service(String name, String unitField, boolean timeBased) {
		this.name = name;
		this.unitField = unitField;
		this.timeBased = timeBased;
	}

	public String getName() {
		return name;
	}

	public String getUnitField() {
		return unitField;
	}

	public boolean isTimeBased() {
		return timeBased;
	}

	public ClassRepository getClassRepository() {
		return repository;
	}

	public RatingData getRatingData() {
		return new RatingData(this);
	}

	public DataSet getDataSet() {
		return new RatingDataSet(this);
	}

	@Override
	public String toString() {
		return name;
	}
}

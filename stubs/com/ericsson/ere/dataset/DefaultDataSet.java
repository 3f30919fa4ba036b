// Stand-in for the rating engine's default data set: rates from a map of values (the event's
// parameters), which it also receives the results in.
package com.ericsson.ere.dataset;

import java.util.HashMap;

public abstract class DefaultDataSet extends DataSet {

	protected HashMap valueMap = new HashMap();

	public void setValueMap(HashMap valueMap) {
		this.valueMap = valueMap;
	}
}

package cmg.services.counter;

/**
 * Enumeration providing counter value types which exist in the system
 * 
 */
public enum ValueType {

	/**
	 * The numeric codes are exposed through getType and must stay stable.
	 */
	LEVEL(0),
	PEG(1);

	private final Integer type;

	private ValueType(Integer type) {
		this.type = type;
	}

	public Integer getType () {
		return type;
	}
}

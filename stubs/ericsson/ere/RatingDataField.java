// Stand-in for the rating engine's rating data field: a named field with a type and its values.
package ericsson.ere;

public class RatingDataField {

	private final String name;

	private Object type;

	private String[] values = new String[0];

	public RatingDataField(String name, Object type) {
		this.name = name;
		this.type = type;
	}

	public Object getType() {
		return type;
	}

	public void setValues(Object type, String[] values) {
		this.type = type;
		this.values = values == null ? new String[0] : values.clone();
	}

	public String[] getValueArray() {
		return values.clone();
	}

	void reset() {
		values = new String[0];
	}

	/** the name of the field */
	@Override
	public String toString() {
		return name;
	}
}

// Stand-in for the SMPP client toolkit's DataCodingScheme (ie.ncl.sms.dcs): the data_coding value.
package ie.ncl.sms.dcs;

public class DataCodingScheme {
	private final int value;

	public DataCodingScheme(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}

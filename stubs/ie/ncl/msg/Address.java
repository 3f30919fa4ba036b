// Stand-in for the SMPP client toolkit's Address (ie.ncl.msg): a number with attributes (such as
// "sms.TypeOfAddress").
package ie.ncl.msg;

import java.util.HashMap;
import java.util.Map;

import ie.ncl.sms.gsm.TypeOfAddress;

public class Address {
	private final String number;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public Address(String number) {
		this.number = number;
	}

	public Address(String number, int ton, int npi) {
		this(number);
		putAttribute("sms.TypeOfAddress", new TypeOfAddress(ton, npi));
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void putAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public String toString() {
		return number;
	}
}

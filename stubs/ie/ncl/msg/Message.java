// Stand-in for the SMPP client toolkit's Message (ie.ncl.msg): a message to or from an address, with
// named attributes ("sms.DataCodingScheme", "sms.UserDataHeader", ...).
package ie.ncl.msg;

import java.util.HashMap;
import java.util.Map;

public abstract class Message {
	private Address source;
	private Address destination;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	protected Message(Address destination) {
		this.destination = destination;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void putAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	Map<String, Object> attributes() {
		return attributes;
	}

	/** Copies the attributes and source of another message into this one. */
	public void copyHeader(Message other) {
		attributes.putAll(other.attributes);
		source = other.source;
	}

	public Address getSource() {
		return source;
	}

	public void setSource(Address source) {
		this.source = source;
	}

	public Address getDestination() {
		return destination;
	}

	public void setDestination(Address destination) {
		this.destination = destination;
	}

	/** The content: the text of a text message, the bytes of a binary one. */
	public abstract Object getBody();
}

// Stand-in for the SMPP client toolkit's SMPP message (ie.ncl.sms.smpp.Message): the fields of a
// submit_sm / deliver_sm, plus a correlation object the toolkit's users keep with it (A/B).
package ie.ncl.sms.smpp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Message {
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private Address from;
	private Address to;
	private String text = "";
	private byte[] data = new byte[0];
	private String id;
	private int esm;
	private int pid;
	private int priority;
	private int dcs;
	private String service = "";
	private Date expiry;
	private boolean registered;
	private int status;
	private int commandId = org.smpp.Data.SUBMIT_SM;
	private Object correlation;

	public Message() {
	}

	public Message(Address from, String text) {
		this.from = from;
		setText(text);
	}

	/** The correlation object. */
	protected Object A() {
		return correlation;
	}

	/** Sets the correlation object. */
	protected void B(Object correlation) {
		this.correlation = correlation;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void putAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/** The text of the message. */
	public Object getBody() {
		return text;
	}

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getDataLength() {
		return data.length;
	}

	public int getDcs() {
		return dcs;
	}

	public void setDcs(int dcs) {
		this.dcs = dcs;
	}

	public Address getFrom() {
		return from;
	}

	public void setFrom(Address from) {
		this.from = from;
	}

	public Address getTo() {
		return to;
	}

	public void setTo(Address to) {
		this.to = to;
	}

	public String getSource() {
		return from == null ? null : from.getMsisdn();
	}

	public void setSource(String msisdn) {
		this.from = new Address(msisdn);
	}

	public String getDestination() {
		return to == null ? null : to.getMsisdn();
	}

	public int getEsm() {
		return esm;
	}

	public void setEsm(int esm) {
		this.esm = esm;
	}

	public Date getExpiry() {
		return expiry;
	}

	public void setExpiry(Date expiry) {
		this.expiry = expiry;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** registered_delivery: 1 when a delivery receipt is asked for. */
	public int getRegisteredService() {
		return registered ? 1 : 0;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

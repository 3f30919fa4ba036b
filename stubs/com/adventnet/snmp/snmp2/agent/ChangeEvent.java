// Stand-in for the SNMP agent library's table change event (request type, column, OID, new value).
package com.adventnet.snmp.snmp2.agent;

import java.util.EventObject;

public class ChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private byte requestType;
	private int subId;
	private int[] oidArray;
	private Object value;

	public ChangeEvent(Object source) {
		super(source);
	}

	public void setRequestType(byte requestType) {
		this.requestType = requestType;
	}

	public byte getRequestType() {
		return requestType;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	public int getSubId() {
		return subId;
	}

	public void setOIDArray(int[] oidArray) {
		this.oidArray = oidArray;
	}

	public int[] getOIDArray() {
		return oidArray;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}

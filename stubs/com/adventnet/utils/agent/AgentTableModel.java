// Stand-in for the SNMP agent library's table model: the rows of an agent table.
package com.adventnet.utils.agent;

import java.util.Vector;

public class AgentTableModel {

	private Vector tableElements = new Vector();

	public void setTableElements(Vector elements) {
		this.tableElements = elements;
	}

	public Vector getTableElements() {
		return tableElements;
	}
}

// Stand-in for the SNMP agent library's marker of a table row that has a RowStatus column.
package com.adventnet.utils.agent;

public interface RowStatusHandlerInterface {
}

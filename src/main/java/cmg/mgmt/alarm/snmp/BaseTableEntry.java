package cmg.mgmt.alarm.snmp;

import com.adventnet.utils.agent.RowStatusHandlerInterface;

public abstract class BaseTableEntry implements RowStatusHandlerInterface {
	public AdventNetSnmpAgent agentName;
	/**
	 * Stays null until set or computed, because computeInstanceOID returns null by default.
	 */
	protected int[] instanceOID;
	/**
	 * Starts at zero, and decrementCount does not stop there, so it can go negative.
	 */
	private int columnCount=0;

	public void setAgentRef(AdventNetSnmpAgent agentRef) {
		this.agentName = agentRef;
	}
	
	/**
	 * Returns the InstanceOID of the corresponding table entry
	 * @return int[] 
	 */
	public int[] getInstanceOID() {
		return instanceOID;
	}
	
	/**
	 * This method can be used by the user to specify a customized instance
	 * OID for the particular entry in the table.
	 * @param iOID Object Identifier
	 */
	public void setInstanceOID(int[] iOID) {
		instanceOID = iOID;
	}
	
	/**
	 * This optional method can be implemented by derived classes to compute
 	 * InstanceOID for each entry automatically.
	 * @return Default is returning null;
	 */
	public int[] computeInstanceOID() {
		return null;
	}
	
	public int getCount() {
		return columnCount;
	}
	
	public void setCount(int count) {
		columnCount = count;
	}

	public void decrementCount() {
		columnCount--;
	}
}

/*
 * Base for table request handlers that holds a table model and a list of change listeners created
 * on first use. createChangeEvent describes a set or create on one row. fireChangeEvent delivers
 * that event to each registered listener in registration order. With no listeners, no event is
 * built and firing does nothing. The table-vector accessors delegate to tModelComplete, so it must
 * be assigned before they are called.
 */
package cmg.mgmt.alarm.snmp;

import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.ChangeEvent;
import com.adventnet.snmp.snmp2.agent.ChangeListener;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.utils.agent.AgentTableModel;

import java.util.Vector;

public abstract class BaseTableRequestHandler extends SimpleRequestHandler {
	protected AdventNetSnmpAgent agentName;

	public Vector<ChangeListener> listenerList = null;
	public AgentTableModel tModelComplete = null;

	public void setTableVector(Vector elem) {
		tModelComplete.setTableElements(elem);
	}
	
	public Vector getTableVector() {
		return tModelComplete.getTableElements();
	}

	/**
	 * Returns null when nobody has registered, which fireChangeEvent then ignores; the value is
	 * attached only for a set, not a create.
	 */
	public ChangeEvent createChangeEvent(byte setORcreate, int tableIndex, SnmpVarBind bind, int[] oidrep) {
		if (listenerList == null)  {
			return null;
		}
		Object obj = bind.getVariable().getVarObject();
		ChangeEvent ce = new ChangeEvent(this);
		ce.setRequestType (setORcreate);
		ce.setSubId(tableIndex);
		ce.setOIDArray(oidrep);
		// -93 is the SET request PDU type (0xA3)
		if (setORcreate == -93) {
			ce.setValue(obj);
		}
		return ce;
	}

	public void addChangeListener(ChangeListener changeListener)	{
		if(listenerList == null) {
			// Created lazily, so removeChangeListener and fireChangeEvent must tolerate null.
			listenerList =  new Vector<ChangeListener> ();
		}
		listenerList.addElement(changeListener);
	}

	public void removeChangeListener(ChangeListener changeListener) {
		if (listenerList == null) {
			return;
		}
		listenerList.removeElement(changeListener);
	}

	public void fireChangeEvent(ChangeEvent changeEvent)	{
		if (null==changeEvent) {
			return;
		}
		if (null == listenerList) {
			return ;
		}
		// Listeners run on the calling thread, and one that throws stops delivery to those after
		// it.
		for (ChangeListener ci : listenerList) {
			ci.handleRequest(changeEvent);
		}
	}
}

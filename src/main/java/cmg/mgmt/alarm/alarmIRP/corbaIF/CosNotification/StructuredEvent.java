/*
 * Holds one event as three public fields: a header, an array of Property entries and an Any with
 * the rest of the body. toString and equals walk those fields in that order. Each method keeps a
 * per-thread Hashtable, so a call that re-enters on the same object from the same thread, through
 * a cycle in nested values, stops instead of recursing forever. The tables are created lazily
 * under a lock on the instance and are transient.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.IDLEntity;

public final class StructuredEvent implements IDLEntity {
	public EventHeader header;
	public Property[] filterable_data;
	public Any remainder_of_body;
	private transient Hashtable _printMap = null;
	private transient Hashtable _cmpMap = null;

	public StructuredEvent() {
	}

	public StructuredEvent(EventHeader _header, Property[] _filterable_data,
			Any _remainder_of_body) {
		this.header = _header;
		this.filterable_data = _filterable_data;
		this.remainder_of_body = _remainder_of_body;
	}

	public String toString() {
		StringBuffer str = new StringBuffer(
				"struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent {");
		Thread currentThread = Thread.currentThread();
		boolean firstThread = false;
		// Double-checked lazy creation; firstThread records that this call made the table, so the
		// table cannot yet hold an entry for the current thread.
		if (this._printMap == null) {
			synchronized (this) {
				if (this._printMap == null) {
					firstThread = true;
					this._printMap = new Hashtable();
				}
			}
		}
		// If this thread is already printing this event (a cycle led back here), the else branch
		// prints "..." instead of recursing.
		if ((firstThread) || (this._printMap.get(currentThread) == null)) {
			this._printMap.put(currentThread, this);
			str.append("\n");
			str.append(
					"cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader header=")
					.append(this.header).append(",\n");

			str.append(
					"cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] filterable_data=")
					.append("{");
			// A null array prints as {null}, and two entries a and b print as {a,b} with no
			// trailing comma.
			if (this.filterable_data == null) {
				str.append(this.filterable_data);
			} else {
				for (int loop_1 = 0; loop_1 < this.filterable_data.length; loop_1++) {
					str.append(this.filterable_data[loop_1]);
					if (loop_1 < this.filterable_data.length - 1) {
						str.append(",");
					}
				}
			}
			str.append("}").append(",\n");

			str.append("org.omg.CORBA.Any remainder_of_body=")
					.append(this.remainder_of_body).append("\n");

			// The marker is cleared so later calls from this thread print the event in full again.
			this._printMap.remove(currentThread);
		} else {
			str.append("...");
		}
		str.append("}");
		return str.toString();
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		Thread currentThread = Thread.currentThread();
		boolean firstThread = false;
		if (this._cmpMap == null) {
			synchronized (this) {
				if (this._cmpMap == null) {
					firstThread = true;
					this._cmpMap = new Hashtable();
				}
			}
		}
		// On re-entry from this thread during a comparison already in progress, the result is true
		// only if obj is the same object being compared against, which cuts comparison cycles.
		if ((!firstThread) && (this._cmpMap.get(currentThread) != null)) {
			return this._cmpMap.get(currentThread) == obj;
		}
		if ((obj instanceof StructuredEvent)) {
			this._cmpMap.put(currentThread, obj);
			StructuredEvent tmp = (StructuredEvent) obj;
			boolean comparison_result = true;
			comparison_result = (this.header == tmp.header)
					|| ((this.header != null)
							&& (tmp.header != null) && (this.header
							.equals(tmp.header)));
			if (comparison_result) {
				// Elements are compared only when the lengths match, and the loop stops at the
				// first pair that is neither the same reference nor equal.
				comparison_result = this.filterable_data.length == tmp.filterable_data.length;
				for (int loop_2 = 0; (comparison_result)
						&& (loop_2 < this.filterable_data.length); loop_2++) {
					comparison_result = (this.filterable_data[loop_2] == tmp.filterable_data[loop_2])
							|| ((this.filterable_data[loop_2] != null)
									&& (tmp.filterable_data[loop_2] != null) && (this.filterable_data[loop_2]
									.equals(tmp.filterable_data[loop_2])));
				}

				if (comparison_result) {
					comparison_result = (this.remainder_of_body == tmp.remainder_of_body)
							|| ((this.remainder_of_body != null)
									&& (tmp.remainder_of_body != null) && (this.remainder_of_body
									.equals(tmp.remainder_of_body)));
				}
			}

			// The marker is removed so the next comparison from this thread starts fresh.
			this._cmpMap.remove(currentThread);
			return comparison_result;
		}
		return false;
	}
}

/*
 * Event that carries a single Alarm, stored at construction and read back through getAlarm.
 */
package cmg.mgmt.alarm.event;

import cmg.mgmt.alarm.Alarm;
import cmg.services.Event;

public class AlarmEvent extends Event {

	private static final long serialVersionUID = 1671984230203815425L;
	private Alarm alarm;
	
	public AlarmEvent(Alarm alarm) {
		this.alarm = alarm;
	}
	
	public Alarm getAlarm() {
		return alarm;
	}
}

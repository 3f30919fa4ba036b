/*
 * Event that carries an alarm version string and an updatedInfo flag, both fixed at construction
 * and read through getters; it is one of the two event types that AlarmHandlerFilter lets through.
 */
package cmg.mgmt.alarm.event;

import cmg.services.Event;

public class AlarmProfileEvent extends Event {

	private static final long serialVersionUID = 1505155719284326063L;
	private String alarmVersion;
	private boolean updatedInfo;
	
	public AlarmProfileEvent(String alarmVersion, boolean updatedInfo) {
		this.alarmVersion = alarmVersion;
		this.updatedInfo = updatedInfo;
	}
	
	public String getAlarmVersion() {
		return alarmVersion;
	}
	
	public boolean getUpdatedInfo() {
		return updatedInfo;
	}
}

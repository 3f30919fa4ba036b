/*
 * Event that carries a list of Alarm configurations, stored without copying at construction and
 * returned as is by getConfigs.
 */
package cmg.mgmt.alarm.event;

import cmg.mgmt.alarm.Alarm;
import cmg.services.Event;

import java.util.List;

public class AlarmConfigEvent extends Event {

	private static final long serialVersionUID = -7328243944320659725L;
	private List<Alarm> configs;
	
	public AlarmConfigEvent(List<Alarm> configs) {
		this.configs = configs;
	}
	
	public List<Alarm> getConfigs() {
		return configs;
	}
}

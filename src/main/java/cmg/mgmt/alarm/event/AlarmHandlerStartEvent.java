/*
 * Event that carries no data; only its type tells it apart.
 */
package cmg.mgmt.alarm.event;

import cmg.services.Event;

public class AlarmHandlerStartEvent extends Event {

	private static final long serialVersionUID = 2695003543568668681L;

	public AlarmHandlerStartEvent() {

	}
}

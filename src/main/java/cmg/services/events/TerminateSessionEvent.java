/*
 * Event asking for sessions to end, holding the affected user names, a User and the
 * TerminationReason; the three final fields are set by the constructor and only exposed through
 * getters.
 */
package cmg.services.events;

import cmg.services.Event;
import cmg.services.User;
import cmg.services.usermgmt.TerminationReason;

import java.util.List;

public class TerminateSessionEvent  extends Event{
	private static final long serialVersionUID = -2726396189097554904L;
	private final List<String> userNames;
	private final User aUser;
	private final TerminationReason terminationReason;
	/**
	 * No argument is checked, so null values pass through to the getters unchanged.
	 */
	public TerminateSessionEvent(List<String> userNames, User aUser, TerminationReason terminationReason) {
		this.userNames = userNames;
		this.aUser=aUser;
		this.terminationReason=terminationReason;
	}
	public TerminationReason getTerminationReason() {
		return terminationReason;
	}
	
	public List<String> getUserNames() {
		return userNames;
	}
	public User getAUser() {
		return aUser;
	}

}

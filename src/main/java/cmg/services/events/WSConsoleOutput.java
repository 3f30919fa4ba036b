/*
 * Event carrying one piece of console text with an int type (MESSAGE or ERROR) and an activity id;
 * the two-argument constructor delegates to the three-argument one with MESSAGE.
 */
package cmg.services.events;

import cmg.services.Event;

public class WSConsoleOutput extends Event {
	
	private static final long serialVersionUID = -1814487315745763203L;

	private String theText;
	public static final int MESSAGE = 1;
	public static final int ERROR = 2;

	private int type;
	/**
	 * Both constructors reach the three-argument one, which assigns this field, so the initial
	 * value is always replaced.
	 */
	private String theActivityUniqueId = "fan";
	
	/**
	 * @param text
	 * @param activityUniqueId
	 */
	public WSConsoleOutput(String text, String activityUniqueId) {
		this(text, MESSAGE,activityUniqueId);
	}

	/**
	 * @param theText
	 * @param type
	 * @param activityUniqueId
	 */
	public WSConsoleOutput(String theText, int type, String activityUniqueId) {
		super();
		this.theText = theText;
		this.type = type;
		this.theActivityUniqueId=activityUniqueId;
	}

	public String getTheText() {
		return theText;
	}

	public int getType() {
		return type;
	}

	public String getTheActivityUniqueId() {
		return theActivityUniqueId;
	}

}

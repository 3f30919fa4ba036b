package cmg.services.events;

import cmg.services.Event;

/**
 * This event can be broadcasted as a direct message for a user.
 * It is mainly used to warn a user about that his unit of work is conflicting another
 * user, and that the both user is editing the same thing.
 * 
 */
public class GuiMessage extends Event {

	/**
	 * The user is warned through the message text alone; this event holds no other fields.
	 */
	private static final long serialVersionUID = 808756070903034092L;

	/**
     * Constructs a new event with a message.
     *
     * @param   message  the message.
     */
    public GuiMessage(String message) {
        super(message);
    }
}

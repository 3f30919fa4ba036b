/*
 * Base event that looks up the client user once, when the event is created, and exposes it through
 * getUser; the value may be null.
 */
package cmg.services.events;

import cmg.services.Event;
import cmg.services.User;

public abstract class AbstractUserEvent extends Event {

    private static final long serialVersionUID = 4460079552548412880L;
    
    
    /**
     * Runs right after the Event constructor and before any subclass constructor body.
     */
    private final User user = computeUser();
    
    public AbstractUserEvent() {
        super();
    }
    
    public User getUser() {
        return user;
    }
    
    private User computeUser() {
        User user;
        try {
            user = User.getClientUserWithPort();
        } catch (Throwable th) {
            // The user is optional; any failure while looking it up yields null.
            user = null;
        }
        return user;
    }
    
}

/*
 * Callback for handling an event, or deciding to discard one.
 */
package cmg.services.event;

import cmg.services.Event;

public interface EventHandle {

    public void processEvent(Event event);

    public boolean discardEvent(Event event);
}

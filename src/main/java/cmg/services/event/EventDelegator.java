/*
 * Process-wide singleton that routes each event to the one EventHandle registered for its exact
 * runtime class.
 */
package cmg.services.event;

import cmg.services.Event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventDelegator {

    /**
     * Keyed by exact event class, so a subclass event finds no handle unless its own class is
     * registered.
     */
    private final Map<Class<? extends Event>, EventHandle> eventhandlemap = new ConcurrentHashMap<Class<? extends Event>, EventHandle>();
    private final static EventDelegator instance = new EventDelegator();

    public void addHandler(Class<? extends Event> eventClass, EventHandle handle) {
        // A later handle for the same class replaces the earlier one.
        eventhandlemap.put(eventClass, handle);
    }

    public void removeHandler(Event event) {
        eventhandlemap.remove(event.getClass());
    }

    public int getnumHandles() {
        return eventhandlemap.size();
    }

    public void removeAllHandles() {
        eventhandlemap.clear();
    }

    /**
     * Events with no handle for their class are dropped silently.
     */
    public void delegateEvent(Event event) {
        EventHandle handle = findHandler(event);
        if (handle != null) {
            handle.processEvent(event);
        }
    }

    public EventHandle findHandler(Event event) {
        return eventhandlemap.get(event.getClass());
    }

    public static EventDelegator getinstance() {
        return instance;
    }
}

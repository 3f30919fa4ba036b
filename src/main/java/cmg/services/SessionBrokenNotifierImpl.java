package cmg.services;

import java.util.LinkedList;
import java.util.List;

/**
 * The SessionBrokenNotifierImpl class.
 * This class is responsible for notifying Session Broken Listeners registered
 * by others.
 * 
 */
public class SessionBrokenNotifierImpl implements SessionBrokenNotifier {
	/**
	 * A list of all Session Broken Listeners that have registered on this Notifier.
	 */
	private List<SessionBrokenListener> mSessionBrokenListeners = new LinkedList<SessionBrokenListener>();

	/**
	 * Registers a new Session Broken Listener.
	 * 
	 * @param listener The Session Broken Listener to be registered.
	 */
	public synchronized void register(final SessionBrokenListener listener) {
		// Synchronized, like notify; the same listener may be added more than once.
		mSessionBrokenListeners.add(listener);
	}

	/**
	 * Unregisters a Session Broken Listener.
	 * 
	 * @param listener The Session Broken Listener to be unregistered.
	 */
	public synchronized void unregister(final SessionBrokenListener listener) {
		// Removes only the first matching entry.
		mSessionBrokenListeners.remove(listener);
	}

	/**
	 * Notifies all registered Session Broken Listeners.
	 * 
	 * @param reason Informs why the session has been broken.
	 */
	public synchronized void notify(final String reason) {
		// A listener throwing stops the remaining ones from being told.
		for (SessionBrokenListener sl : mSessionBrokenListeners) {
			sl.broken(reason);
		}
	}
}

/*
 * Keeps SessionBrokenListeners and passes each of them a reason on notify.
 */
package cmg.services;

public interface SessionBrokenNotifier {
	public void register(SessionBrokenListener listener);
    public void unregister(SessionBrokenListener listener);
    public void notify(String s);
}

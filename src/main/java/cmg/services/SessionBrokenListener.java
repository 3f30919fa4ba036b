/*
 * Callback that receives a reason when a session breaks.
 */
package cmg.services;

public interface SessionBrokenListener {
    public void broken(String s);
}

/*
 * Callback contract that a Profile invokes, passing itself, from notifyChanged.
 */
package cmg.services.config;

public interface ProfileChangedListener {

    void notifyChanged(Profile p);

}

/*
 * Start and stop contract for an activity; activate may fail with ActivitySetupException.
 */
package cmg.runtime.engine.activity;

public interface ControllableActivity {
	public void activate() throws ActivitySetupException;
	public void deactivate();
}

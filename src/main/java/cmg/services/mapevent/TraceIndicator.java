/*
 * Declares a single check, isEnabled, through which an implementation reports a boolean state.
 */
package cmg.services.mapevent;

public interface TraceIndicator {
	
	public boolean isEnabled();
}

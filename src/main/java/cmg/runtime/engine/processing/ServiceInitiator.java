/*
 * Identifies whoever started a request by a string identifier.
 */
package cmg.runtime.engine.processing;

public interface ServiceInitiator {
	String getIdentifier();
}

/*
 * Shared accessor for the integer identifier of a request or signature.
 */
package cmg.runtime.engine.processing;

public interface SignatureId {
	public Integer getIdentifier();

}

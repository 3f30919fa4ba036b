/*
 * Read-only accessor for a response payload of type T.
 */
package cmg.runtime.engine.processing;

public interface Response<T> {

	public abstract T getResponseObject();

}

/*
 * Response that returns the same object passed to its constructor.
 */
package cmg.runtime.engine.processing;

public class ResponseHolder<T> implements Response<T> {

	private T myData;

	public ResponseHolder(T data) {
		myData = data;
	}

	public T getResponseObject() {
		return myData;
	}

}

/*
 * Stores one compiled object of type T; subclasses must supply getThis from PrecompiledObject.
 */
package cmg.services.compiler;

public abstract class AbstractCompiledObject<T> implements PrecompiledObject<T> {

	/**
	 * Null until setCompiledObject runs.
	 */
	private T compiledObject;

	public AbstractCompiledObject()  {
	}

	@Override
	public T getCompiledObject() {
		return compiledObject;
	}

	@Override
	public void setCompiledObject(T compiledObject) {
		this.compiledObject = compiledObject;
	}
}

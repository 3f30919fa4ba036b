package cmg.services.compiler;

/**
 * Precompiled objects represent abstractions that
 * are compiled from source and used at runtime for computing some values.
 * The object refers to the underlying (compiled)
 * object as a getCompiledObject() of the <T> type.
 *
 * @param <T> - the type of the precompiled object
 */
public interface PrecompiledObject<T> {
    
    /**
     * Returns an instance of a compiled object representing this precompiled object,
     * perhaps after packing in some other extra functionality
     * @return the compiled object representing this precompiled object
     */
    public T getThis();

	/**
	 * With a precompiled object, you can store the compiled
	 * abstraction for further reuse. The actual abstraction
	 * (java object) is passed as a parameter.
	 *
	 * @param obj 
	 */
	public void setCompiledObject(T obj); 
    
    /**
     * @return the compiled object
     */
    public T getCompiledObject();
    
}

package cmg.services.compiler;

/**
 * The factory serves as a central place where the precompiled objects
 * can be created.
 */
public interface CompiledObjectFactory<T> {

	/**
	 * @return the new PrecompiledObject
	 */
	public PrecompiledObject<T> createObject();
	
    
}

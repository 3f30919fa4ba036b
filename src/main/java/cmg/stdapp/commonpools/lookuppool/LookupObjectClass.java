package cmg.stdapp.commonpools.lookuppool;

import javax.naming.directory.DirContext;

/**
 * This class will be used as a object in LookupPoolObjectFactory.
 *
 */
public class LookupObjectClass {
	
	/**
	 * Used to store DirContext object.
	 */
	public DirContext dir_context;
	
	/**
	 * If it is an new object then it is false, on destroyObject() call make it true.
	 */
	public boolean isDestroyed;
	
	public LookupObjectClass() {
		isDestroyed = false;
	}
}

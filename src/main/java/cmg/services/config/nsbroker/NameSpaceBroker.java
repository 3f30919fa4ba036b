package cmg.services.config.nsbroker;

/*
 * the broker distributes request by looking up namespace for the given parameter name.
 * 
 * > (1) The name space handler must be registered under a unique, non-empty name space.
 * > (2) A fully qualified name has the format
 *       <name_space>"."<parameter_name>
 *       and is resolved to the registered handler whose name space it starts with.
 */

public interface NameSpaceBroker {
	
	/**
	 * Rejects null handlers, empty namespaces and duplicate namespaces.
	 */
	public void addNameSpaceHandler(NameSpaceHandler handler) throws IllegalArgumentException;
	public void removeNameSpaceHandler(String name_space);
	
	//see what is the name space of given parameter
	public NameSpaceHandler locateNameSpace(String fully_qualified_name);
	
	/**
	 * Returns null when no namespace matches or there is no parameter part.
	 */
	public Object get(String fully_qualified_name);
	public Object get(String name_space, String parameter_name);
	
	/*
	 * utility method may be useful also to other classes.
	 */
	public String[] split(String fully_qualified_name);

}

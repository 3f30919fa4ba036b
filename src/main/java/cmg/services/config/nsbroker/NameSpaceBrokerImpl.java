package cmg.services.config.nsbroker;

import java.util.HashMap;
import java.util.Map;

/*
 * NSBroker handles fully qualified names;
 *   
 * string will have a format:
 *     <name_space>"."<parameter_name> [or qualified name]
 * go through all registered namespaces and find the one the name starts with.
 */
public class NameSpaceBrokerImpl implements NameSpaceBroker {
	private final Map<String, NameSpaceHandler> nsHandlers = new HashMap<String, NameSpaceHandler>();
	
	
	@Override
	public void addNameSpaceHandler(NameSpaceHandler handler) throws IllegalArgumentException {
		if (handler == null)
			throw new IllegalArgumentException("The NameSpaceHandler cannot be null.");
		
		String namespace = handler.getNameSpace();
		if ((namespace == null) || "".equals(namespace))
			throw new IllegalArgumentException("The NameSpaceHandler cannot handle empty namespace.");
		if (this.nsHandlers.containsKey(namespace))
			throw new IllegalArgumentException("NameSpaceHandler for namespace " + namespace + " is already registred.");
		this.nsHandlers.put(namespace, handler);
	}

	@Override
	public void removeNameSpaceHandler(String name_space) {
		this.nsHandlers.remove(name_space);
	}

	@Override
	public NameSpaceHandler locateNameSpace(String fully_qualified_name) {
		// <namespace>.xxxx can have several dots inside, so the namespace is looked up
		// among the registered ones.
		String[] lookupPair = split(fully_qualified_name);
		return lookupPair[0] == null ? null : nsHandlers.get(lookupPair[0]);
	}
	
	@Override
	public final String[] split(String fully_qualified_name) {
		/* most-tricky-part (you cannot be sure that dot will come first) */
		String[] lookupPair = new String[2];
		lookupPair[0] = null;
		lookupPair[1] = null;
		if (fully_qualified_name == null) return lookupPair;
		
		// Map order is unspecified. If one namespace is a prefix of another (say "A" and "A.B"),
		// either may match first.
		for (Map.Entry<String, NameSpaceHandler> e : nsHandlers.entrySet()) {
			String key =  e.getKey();
			if (!fully_qualified_name.startsWith(key)) continue;
			// A name equal to a namespace yields {namespace, null}.
			if (fully_qualified_name.length() == key.length()) {
				lookupPair[0] = key; // fqn == namespace
				break;
			}
			// The namespace must be followed by a dot. For example, with "Config" registered,
			// "Config.x.y" gives {"Config", "x.y"}, while "ConfigX" gives no match.
			if ((fully_qualified_name.length() > key.length())
				&& (fully_qualified_name.charAt(key.length()) == '.')) {
				lookupPair[0] = key;
				lookupPair[1] = fully_qualified_name.substring(key.length() + 1);
				// A trailing dot, as in "Config.", leaves no parameter and yields null.
				lookupPair[1] = "".equals(lookupPair[1]) ? null : lookupPair[1];
				break;
			}
		}

		return lookupPair;
	}

	@Override
	public Object get(String fully_qualified_name) {
		String[] lookupPair = split(fully_qualified_name); // get the pair
		return this.get(lookupPair[0], lookupPair[1]); // if "" -> return will be null
	}

	@Override
	public Object get(String name_space, String parameter_name) {
		if (name_space != null) {
			NameSpaceHandler h = nsHandlers.get(name_space);
			// Registration is not checked here; a namespace that is not registered throws
			// NullPointerException.
			return(parameter_name == null ? null : h.get(parameter_name));
		}
		return null;
	}
}

package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * resource bundle for module administration profiles
 */
public class NodeProfileRB extends ListResourceBundle {	
	/**
	 * The display name of this profile group.
	 */
	static final Object[][] contents = new Object[][] {
		{"name", "General"}
		
	};

	public Object[][] getContents() {
		return contents;
	}
}

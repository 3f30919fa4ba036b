package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * the resource bundle for the subsystem policy profile
 */
public class PassiveAbleActivityProfileRB extends ListResourceBundle {

	/**
	 * Empty: this profile adds no labels of its own.
	 */
	static final Object[][] contents = new Object[][] {
	};
	
	/** (non-Javadoc
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}

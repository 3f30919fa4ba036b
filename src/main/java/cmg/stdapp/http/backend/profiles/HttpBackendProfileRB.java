/*
 * Supplies fixed English display text for the HTTP back-end profile: a section name, plus a label
 * and help text for its connection identifier property.
 */
package cmg.stdapp.http.backend.profiles;

import java.util.ListResourceBundle;

/**
 * Keys use the "field.name" and "field.help" form, matching the myConnectionIdentifier field in
 * HttpBackendProfile.
 */
public class HttpBackendProfileRB extends ListResourceBundle {

	/**
	 * The contents of this resource bundle.
	 */
	private static final Object[][] contents = new Object[][] {
			{"name", "General"},
			{"myConnectionIdentifier.name", "Connection Identifier"},
			{"myConnectionIdentifier.help","The connection id used in the Http Back-End Connection Pool."}
		};
	
	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}

package cmg.stdapp.http.backend.profiles;

import java.util.ListResourceBundle;

/**
 * A static resource bundle for the http back-end editor profile.
 *
 */
public class HttpBackendEditorProfileRB extends ListResourceBundle {

	/**
	 * The key "name" gives the profile's display label.
	 */
	public static final Object[][] contents = new Object[][] {
		{ "name", "Request/Response Definition" }
	};

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}

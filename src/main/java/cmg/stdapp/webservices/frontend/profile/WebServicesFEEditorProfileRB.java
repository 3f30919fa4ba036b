/*
 * Resource bundle that gives WebServicesFEEditorProfile its display name, "Editor", under the key
 * "name"; getContents returns the shared static table.
 */
package cmg.stdapp.webservices.frontend.profile;

import java.util.ListResourceBundle;

/**
 * Resources for {@link WebServicesFEEditorProfile}
 * 
 * 
 */
public class WebServicesFEEditorProfileRB extends ListResourceBundle {

	static final Object[][] contents = {
		{"name", "Editor"},
		};


	/**
	 * @return the contents
	 */
	public Object[][] getContents() {
		return contents;

	}
}

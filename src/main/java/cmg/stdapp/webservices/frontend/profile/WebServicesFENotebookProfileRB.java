/*
 * Resource bundle that gives WebServicesFENotebookProfile its display name, "Notebook", under the
 * key "name"; getContents returns the shared static table.
 */
package cmg.stdapp.webservices.frontend.profile;

import java.util.ListResourceBundle;

/**
 * Resources for {@link WebServicesFENotebookProfile}
 * 
 * 
 */
public class WebServicesFENotebookProfileRB extends ListResourceBundle {

	static final Object[][] contents = {
			{"name", "Notebook"},
			};


		/**
		 * @return the contents
		 */
		public Object[][] getContents() {
			return contents;
		}
}

/*
 * Resource bundle giving the tree profile its display name, Tree.
 */
package cmg.stdapp.webservices.backend.profile;

import java.util.ListResourceBundle;

public class WebServicesBETreeProfileRB extends ListResourceBundle {
	static final Object[][] contents = {
        {"name", "Tree"},
	};
	
	@Override
	public Object[][] getContents() {
        return contents;
    }
}

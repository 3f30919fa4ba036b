/*
 * Resource bundle giving the display label for the protocol definition profile under the key
 * "name".
 */
package cmg.stdapp.diameter.frontend.profiles;

import java.util.ListResourceBundle;

public class DiameterProtocolDefinitionProfileRB extends ListResourceBundle {

	public static final Object[][] contents = {
		{"name", "Request/Response Definition"},
	};

	public Object[][] getContents() {
		return contents;
	}
}

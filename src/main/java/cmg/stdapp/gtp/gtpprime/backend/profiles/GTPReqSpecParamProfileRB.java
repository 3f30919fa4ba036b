package cmg.stdapp.gtp.gtpprime.backend.profiles;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the GTP request specific parameter profile.
 */
public class GTPReqSpecParamProfileRB extends ListResourceBundle {

	/**
	 * Holds only the "name" key; getContents hands out this array itself, not a copy.
	 */
	static private final Object[][] contents = {
		{"name", "Request Specific Parameters"},
	};

	protected Object[][] getContents() {
		return contents;
	}
}

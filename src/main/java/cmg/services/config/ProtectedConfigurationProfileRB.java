/*
 * Supplies the display name and help texts, keyed by property name plus a .name or .help suffix,
 * for a profile holding run and edit license keys.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

public class ProtectedConfigurationProfileRB extends ListResourceBundle {

	static final Object[][] contents = {
			{"name", "Protection"},
			{"runProduct.name", " License key, Run"},
			{"runProduct.help","License key used when running this configuration."},
			{"editProduct.name", " License key, Edit"},
			{"editProduct.help","License key used when editing this configuration."}
	};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}

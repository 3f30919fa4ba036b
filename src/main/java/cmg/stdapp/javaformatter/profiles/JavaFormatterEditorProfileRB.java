/*
 * Resource bundle giving the editor profile its display name under the "name" key.
 */
package cmg.stdapp.javaformatter.profiles;

import java.util.ListResourceBundle;

public class JavaFormatterEditorProfileRB extends ListResourceBundle {
	public static final Object[][] contents = {
			{ "name", "Editor" }
			};

	@Override
	public Object[][] getContents() {
		return contents;
	}
}

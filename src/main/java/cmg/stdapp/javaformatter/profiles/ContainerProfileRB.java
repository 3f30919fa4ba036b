/*
 * Resource bundle with display labels and help text for the container profile, keyed by property
 * name plus ".name" or ".help".
 */
package cmg.stdapp.javaformatter.profiles;

import java.util.ListResourceBundle;

public class ContainerProfileRB extends ListResourceBundle {
	public static final Object[][] contents = {
		{ "name", "General" }, 
		{ "containerName.name", "Container" }, 
		{ "containerName.help", "Name of the container to associate with.\nEnables the use of get/put/update/remove entity methods." }
	
	};

	@Override
	public Object[][] getContents() {
		return contents;
	}
}

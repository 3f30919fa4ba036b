/*
 * Supplies the display strings for the memory container profile to ListResourceBundle lookups
 * through getContents.
 */
package cmg.stdapp.container;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the {@link ContainerProfile}.
 */
public class ContainerProfileRB extends ListResourceBundle {

	/**
	 * The "life" entries label the profile's life property, measured in seconds.
	 */
	public static final Object[][] contents = {
		{"name", "General"},
		{"life.name", "Entity Life"},
		{"life.help", "Amount of life time in seconds to keep an entity in the container."}
	};
	
	public Object[][] getContents() {
		return contents;
	}

}

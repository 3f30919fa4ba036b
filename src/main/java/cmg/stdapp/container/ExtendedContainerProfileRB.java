/*
 * Supplies the display strings for the extended container profile, which ListResourceBundle reads
 * through getContents.
 */
package cmg.stdapp.container;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the {@link ExtendedContainerProfile}.
 */
public class ExtendedContainerProfileRB extends ListResourceBundle {

	/**
	 * Extends the basic bundle's entries with a label and help text for the onExpire choice.
	 */
	public static final Object[][] contents = {
		{"name", "General"},
		{"life.name", "Entity Life"},
		{"life.help", "Amount of life time in seconds to keep an entity in the container."},
		{"onExpire.name", "On Expiry"},
		{"onExpire.help", "What action should be taken when a entity expires."}
	};
	
	/**
	 * Returns the shared public array itself, so any change to it changes what the bundle serves.
	 */
	public Object[][] getContents() {
		return contents;
	}

}

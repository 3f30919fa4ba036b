/*
 * Supplies the "Triggers" display name plus names and help texts for the samplingInterval and
 * windowSize properties, keyed by property name with a .name or .help suffix.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

public class ServerTriggerProfileRB extends ListResourceBundle {

	static final Object[][] contents = {
			{ "name", "Triggers"},
			{ "samplingInterval.name", "Sampling Interval"},
			{ "samplingInterval.help", "It refers to the delay between successive iterations of controllable thread " +
					"where counters are checked."},
            { "windowSize.name", "Window Size"},
            { "windowSize.help", "It represents the window size for counter triggers."}
	};
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}

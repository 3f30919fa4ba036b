/*
 * Supplies the English display names and help texts for the general profile. Keys are a field name
 * plus .name or .help, and plain name labels the profile itself.
 */
package cmg.stdapp.webservices.backend.profile;

import java.util.ListResourceBundle;

public class WebServiceBEGeneralProfileRB extends ListResourceBundle {
	
	/**
	 * Key prefixes match the field names numberOfClients, requestTimeout and reconnectTime in
	 * WebServiceBEGeneralProfile.
	 */
	static final Object[][] contents = {
        {"name", "General"},
        {"numberOfClients.name", "Number of clients"},
        {"numberOfClients.help", "The maximum number of simulataneous clients used by this activity."},
        {"requestTimeout.name", "Request timeout"},
        {"requestTimeout.help", "The maximum request time in milli seconds."},
        {"reconnectTime.name", "Reconnect time"},
        {"reconnectTime.help", "Time in ms between reconnect attempts."},
	};

    @Override
	protected Object[][] getContents() {
        return contents;
    }
}

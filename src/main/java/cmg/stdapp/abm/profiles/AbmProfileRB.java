/*
 * Supplies display names and help texts for the ABM profile's configuration settings as a list
 * resource bundle. Keys take the form of a property name plus ".name" or ".help", with one bare
 * "name" key. The ListResourceBundle base class reads the pairs through getContents and resolves
 * the lookups.
 */
package cmg.stdapp.abm.profiles;

import java.util.ListResourceBundle;

/**
 * {@link ListResourceBundle} for the {@link AbmProfile}
 *
 */
public class AbmProfileRB extends ListResourceBundle {

    /**
     * Each row is a key/value pair, and the key prefixes match the profile's property field names,
     * such as serverTable, timeout and retryLimit.
     */
    public static final Object[][] contents = {
        { "name", "General" },
        { "serverTable.name", "ABM masters" },
        { "serverTable.help", "ABM masters to use for failover or load balancing" },
        { "reconnectTextBox.name", "Reconnection attempt interval" },
        { "reconnectTextBox.help", "Time to wait before reconnecting a lost server" },
        { "timeout.name", "Response Timeout" },
        { "timeout.help", "Specifies the maximum time to wait for a response from the ABM. This is a mandatory parameter with default value 5 seconds." },
        { "loadBalancing.name", "Use load balancing" },
        { "loadBalancing.help", "Uncheck to only use the backup servers in case the primary server fails" },
        { "customParameters.name", "Custom parameters" },
        { "customParameters.help", "These parameters, if found in the mapevent, will be added to the ABM message" },
        { "retryLimit.help", "Maximum number of retry attempts allowed for a message to be sent to ABM. The message needs to be resent if the available buffer size does not permit the message to be sent." },
        { "retryLimit.name", "Number of Re-transmissions" },
        { "retryAttemptInterval.help", "The time interval between re-transmission attempts in seconds" },
        { "retryAttemptInterval.name", "Re-transmission interval" }
    };

    @Override
    protected Object[][] getContents() {
        // Returns the public static array itself rather than a copy.
        return contents;
    }

}

/*
 * Supplies the display names and help texts for the GCAP profile settings. Each property has a key
 * made of its field name plus a .name or .help suffix, and one plain name entry labels the whole
 * profile page.
 */
package cmg.stdapp.gcap.profiles;

import java.util.ListResourceBundle;

public class GcapProfileRB extends ListResourceBundle
{
    /**
     * The keys must match the property field names in GcapProfile exactly, or the editor will not
     * find the label and help text for that setting.
     */
    public static final Object[][] contents =
    {
        {"name", "General"},
        {"hostName.name", "Hostname"},
        {"hostName.help","The hostname of the remote system."},
        {"port.name", "Port"},
        {"port.help","Port of the remote system."},
        {"clients.name", "Clients"},
        {"clients.help","Number of clients. This will be the maximum parallell connections towards the remote system."},
        { "outStandingResponses.name", "Outstanding responses"},
        {"outStandingResponses.help","The maximum number of outstanding responses for each client before it starts to block. Having a value greater than 1 enables asynchrone mode for each client."},
        { "messageTimeout.name", "Response Timeout" },
		{ "messageTimeout.help", "Specifies the maximum time to wait for a response from the PPCS node. This is a mandatory parameter with default value 5000 ms. Valid value 200 to 3 600 000 ms."}
        };
    
    /**
     * Returns the shared static array itself, so every bundle instance serves the same entries.
     */
    @Override
    public Object[][] getContents()
    {
        return contents; 
    }
}

package cmg.stdapp.rpcfe;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the RPC Front End Activity profile.
 */
public class RPCFrontendProfileRB extends ListResourceBundle {

    /**
     * Standard contents definition.
     */
    public static final Object[][] contents = { { "name", "General" }, // General
                                                                        // settings
            { "port.name", "Server Port" }, // port attribute
            { "port.help",
                    "The port number that the server will listen for"
                            + " incoming RPC requests on." } };

    /**
     * Keys use the property field name plus .name or .help, so renaming port needs matching keys.
     */
    @Override
    public Object[][] getContents() {
        // Returns the public array itself, not a copy.
        return contents;
    }
}

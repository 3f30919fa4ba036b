/*
 * Supplies the display names and help texts for the profile's configuration screen. Keys take the
 * form field.name and field.help for each profile Property, plus "name" for the group title
 * General.
 */
package cmg.stdapp.rmicharging.profiles;

import java.util.ListResourceBundle;

public class PipsRmiChargingProfileRB extends ListResourceBundle {
    /** The name strings of the gui objects. */
    public static final Object[][] contents = { { "name", "General" }, { "host.name", "Host" }, { "host.help", "Host or IP address to use for the server." }, { "port.name", "Server port" },
            { "port.help", "Port number." }, { "trafficPort.name", "Traffic port" }, { "trafficPort.help", "Port where most traffic go." }, { "serviceName.name", "Service name" },
            { "serviceName.help", "Name of the object serving the service." }, { "heartBeatTimeOut.name", "Heartbeat Interval"},
            { "heartBeatTimeOut.help",
                    "Specifies the time interval for heartbeat signals between Client and the RMI Charging Server. This is a mandatory parameter with "
                    + "default value 30 000 ms. Valid values 0 to 86 400 000 ms." } };

    /**
     * Get the String resources.
     * 
     * @return the array of key/value strings of the resources.
     */
    public Object[][] getContents() {
        // Returns the shared contents array as the resource table that ListResourceBundle looks
        // keys up in.
        return contents;
    }
}

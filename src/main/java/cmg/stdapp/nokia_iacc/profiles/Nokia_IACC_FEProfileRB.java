/*
 * Supplies the English display labels and help texts for the front-end profile's settings, keyed
 * by property field name with a .name or .help suffix.
 */
package cmg.stdapp.nokia_iacc.profiles;

import java.util.ListResourceBundle;

public class Nokia_IACC_FEProfileRB extends ListResourceBundle {


    /**
     * Keys mirror the Property field names of Nokia_IACC_FEProfile, and the lone "name" key titles
     * the group as General.
     */
    static final Object[][] contents = {
            {"name", "General"}, 
            {"nameSrvHost.name", "OSAgent Host"},
            {"nameSrvHost.help","Specifies the host address of the Visibroker OSAgent"},
            {"nameSrvPort.name", "OSAgent Port"},
            {"nameSrvPort.help","Specifies the port number of the Visibroker OSAgent"},
            {"nameService.name", "Name of the Naming Service"},
            {"nameService.help","Specifies the name of the Naming Service, default \"NameService\""},
            {"initialContactName.name", "Initial Contact Name"},
            {"initialContactName.help", "Specifies the Naming Service name of the initial contact interface"},
            {"namingPollInterval.name", "Naming Service Poll Interval"},
            {"namingPollInterval.help", "Specifies how often the Naming Service shall be polled to see if it is still alive"},
            {"reservationTimeOut.name", "Reservation Lifetime"},
            {"reservationTimeOut.help", "Specifies for how long a reservation will be kept in the memory"}
            };

    
    @Override
	protected Object[][] getContents() {
        // Returns the shared static array itself rather than a copy.
        return Nokia_IACC_FEProfileRB.contents;
    }
}

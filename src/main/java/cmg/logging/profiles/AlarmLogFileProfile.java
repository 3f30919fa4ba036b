/*
 * Log file settings with the properties moduleNumber, labelled Files, and moduleSize, labelled
 * Kilobytes, whose display text comes from AlarmLogFileProfileRB.
 */
package cmg.logging.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;

public class AlarmLogFileProfile extends Profile {

    private static final long serialVersionUID = 4827865048837569258L;
    public Property moduleNumber = new Property(this, 10, "Files", 1, 10000000);
    /**
     * Its last argument is 1000000, ten times the 100000 used by the manager, server and tracer
     * size properties.
     */
    public Property moduleSize = new Property(this, 1000, "Kilobytes", 1, 1000000);

    public AlarmLogFileProfile(BaseSystem component) {
        super(component);
    }
}

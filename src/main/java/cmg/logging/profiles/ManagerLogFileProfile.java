/*
 * Log file settings whose moduleNumber and moduleSize use ManagerLoggerProperty instead of plain
 * Property; display text comes from ManagerLogFileProfileRB.
 */
package cmg.logging.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.property.ManagerLoggerProperty;

public class ManagerLogFileProfile extends Profile {

    private static final long serialVersionUID = 8869771465102354099L;
    public Property moduleNumber = new ManagerLoggerProperty(this, 10, "Files", 1, 10000000);
    /**
     * Its last argument is 100000, against 1000000 in AlarmLogFileProfile.
     */
    public Property moduleSize = new ManagerLoggerProperty(this, 1000, "Kilobytes", 1, 100000);

    public ManagerLogFileProfile(BaseSystem component) {
        super(component);
    }
}

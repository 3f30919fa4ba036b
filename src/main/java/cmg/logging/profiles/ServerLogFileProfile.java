/*
 * Log file settings for three log categories (business, module and transaction), each with a
 * number property and a size property built by ServerLoggerProperty and tagged by the category
 * string passed last. All three pairs share the same numeric arguments, and display text comes
 * from ServerLogFileProfileRB.
 */
package cmg.logging.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.property.ServerLoggerProperty;

import java.util.HashMap;
import java.util.Map;

public class ServerLogFileProfile extends Profile {

    private static final long serialVersionUID = 7859904603391173666L;

    /**
     * Public and starts empty; nothing in this class writes to it, and as a HashMap it is not
     * synchronized.
     */
    public Map<String, Boolean> changedLoggers = new HashMap<String, Boolean>();

    public Property businessNumber = new ServerLoggerProperty(this, 10, "Files", 1, 10000000, "business");
    public Property businessSize = new ServerLoggerProperty(this, 1000, "Kilobytes", 1, 100000, "business");

    public Property moduleNumber = new ServerLoggerProperty(this, 10, "Files", 1, 10000000, "module");
    public Property moduleSize = new ServerLoggerProperty(this, 1000, "Kilobytes", 1, 100000, "module");

    public Property transactionNumber = new ServerLoggerProperty(this, 10, "Files", 1, 10000000, "transaction");
    public Property transactionSize = new ServerLoggerProperty(this, 1000, "Kilobytes", 1, 100000, "transaction");

    public ServerLogFileProfile(BaseSystem component) {
        super(component);
    }
}

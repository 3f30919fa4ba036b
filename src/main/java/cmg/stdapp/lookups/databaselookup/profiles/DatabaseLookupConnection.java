package cmg.stdapp.lookups.databaselookup.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.ProcessingConnectionRule;

//--------------------------------------------------------------------------------------
// Class DatabaseLookupConnection
//--------------------------------------------------------------------------------------
/**
 * Connection rule for the database lookup.
 * <p>
 * This is a "normal" connection and thus 
 * the control functions will always return "true".
 * 
 */

public class DatabaseLookupConnection extends ProcessingConnectionRule {

    /**
     * A fixed serialVersionUID keeps serialized rules readable after compatible class changes.
     */
    private static final long serialVersionUID = -7790867517335847410L;

    /**
     * Both controls return true unconditionally, so this rule never blocks flow in either
     * direction.
     */
    public boolean controlOut(BaseSystem oSys ) { return true; }
    public boolean controlIn( BaseSystem oSys ) { return true; }

} // DatabaseLookupConnection

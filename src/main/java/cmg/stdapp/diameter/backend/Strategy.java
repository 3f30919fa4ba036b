/*
 * Turns configuration text into the routing strategy used by a realm group, and each strategy
 * carries a label for display. checkStrategy is the strict path: it matches the name in any letter
 * case and throws a SetPropertyValueException that lists the allowed names when nothing matches.
 * getStrategy is the lenient path: it returns the default, or FAILOVER when the default is null,
 * whenever checkStrategy fails.
 */
package cmg.stdapp.diameter.backend;

import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.diameter.common.profiles.DiameterValidationHelper;

public enum Strategy {
    FAILOVER("Failover Realm Group"),
    FALLBACK("Fallback Realm Group"),
    ROUNDROBIN("Round RobinRealm Group");

    private final String displayName;

    public static Strategy getStrategy(String name, Strategy defaultValue) {
    	Strategy strategy = defaultValue == null ? FAILOVER : defaultValue;
		// Any failure, for example a null or unknown name, is swallowed and leaves the default in
		// place.
		try { strategy = checkStrategy(name); } catch (Exception e) {}
    	return strategy;
    }
    
    public static Strategy checkStrategy(String name) throws SetPropertyValueException {
		DiameterValidationHelper.checkNotNull(name, "Strategy");
		try {
			return Strategy.valueOf(name.toUpperCase());
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("Strategy should be one of ");
			int c = 0;
			for(Strategy t: Strategy.values()) {
				// c makes only the first entry skip the separator. The message uses the constant
				// names, not display names: "Strategy should be one of FAILOVER, FALLBACK,
				// ROUNDROBIN".
				sb.append(c++ == 0 ? "" : ", ").append(t);
			}
			throw new SetPropertyValueException(sb.toString());
		}
    }
    
	private Strategy(String displayName) {
		this.displayName = displayName;
	}
	
	public String displayName() {
		return displayName;
	}
}

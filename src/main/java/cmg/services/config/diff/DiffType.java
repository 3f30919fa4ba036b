package cmg.services.config.diff;

/**
 * Enum for types of differences that are compared.
 * 
 */
public enum DiffType {
	
	/** A diff between two configurations. */
	DIFF_CONFIG, 
	
	/** Block a is present and not present in b. */  
	A_ACTIVITY, 
	
	/** Differences between two matching blocks. */
	DIFF_ACTIVITY, 
	
	/** Different block names but same uid's. */
	RENAMED_ACTIVITY, 
	
	/** Same block name but not the same uid's. */
	MOVED_ACTIVITY, 
	
	/** Block not present in a and present in b. */
	B_ACTIVITY, 
	
	/** A diff between the profiles below a profile set. (Not used) */
	DIFF_PROFILE, 
	
	/** A link that is not in b but is present in a. */
	A_LINK, 
	
	/** A link that is not in a but is present in b. */
	B_LINK,
	
	/** A property that differs in a and b configuration. */
	DIFF_PROPERTY,
	
	/** Bean differences. */
	DIFF_BEAN,
	
	/** Traffic control model differences in configurations */
	DIFF_TRAFFIC_CTRL,
	
	/** No difference - this is used when there is no difference */
	NONE
}

package cmg.services.config.revision;

import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;

import java.io.Serializable;

/**
 * Parse configuration names or IDs for their constituent parts 
 */
public class ConfigName implements Serializable {
	private static final long serialVersionUID = 8626185305082364618L;
	
	/**
	 * Extract the revision number.
	 * @param configName configuration name
	 * @return revision number
	 */
	public static int getRev(String configName) {
		int rev = 0;
		
		try {
			// Names with no slash give revision 0, as do unparsable revisions, since the exception
			// is swallowed.
			int p = configName.lastIndexOf("/");
			if (p == -1)
				return 0;			
			String sub = configName.substring(p + 1);
			// Any "-co" in the revision part means the checked-out revision, Integer.MAX_VALUE,
			// whatever number precedes it.
			if (sub.indexOf("-co") != -1) {
				rev = Integer.MAX_VALUE;
			}
			else {
				int pos = sub.indexOf(".cfg");
				if (pos != -1) {
					// For example "cfg/3.cfg" gives 3 and "cfg/3" also gives 3.
					rev = Integer.valueOf(sub.substring(0, pos));
				}
				else
					rev = Integer.valueOf(sub);
			}
		}
		catch (Exception e) {
		}
		return rev;
	}
	
	/**
	 * Extract the revision number for the version this checked-out version was checked out from.
	 * @param configName configuration name
	 * @return 0 or positive if checked out, MIN_VALUE if not checked out.
	 */
	static public int getOrgRev(String configName) {
		int rev = Integer.MIN_VALUE;
		try {
			int p = configName.lastIndexOf("/");
			if (p != -1) {
				String sub = configName.substring(p + 1);
				int pos = sub.indexOf("-co");
				if (pos != -1) {
					// For example "cfg/2-co" gives 2; a parse failure leaves Integer.MIN_VALUE.
					rev = Integer.valueOf(sub.substring(0, pos));
	                if ( rev == Integer.MAX_VALUE || rev < 0 ) {
	                    rev = Integer.MIN_VALUE; // Reserved
	                }
				}
			}
		}
		catch (Exception e) {}
		return rev;
	}

	/**
	 * Check if the name refers to the checked out version.
	 * 
	 * @param configName configuration name
	 * @return true if the checked out version
	 */
	static public boolean isCheckedoutVersion( String configName ) {
		return ConfigName.getRev(configName) == Integer.MAX_VALUE;
	}
	
	/**
	 * Check if the ID refers to the checked out version.
	 * 
	 * @param confId revision ID
	 * @return true if the checked out version
	 */
	static public boolean isCheckedoutVersion( ConfigRevId confId ) {
		return confId.getRev() == Integer.MAX_VALUE;
	}
	
	/**
	 * Extract the requested configuration name without any revision.
	 * Duplicate slashes before the revision are stripped off.
	 * @param name configuration name with revision
	 * @return configuration name, or the input if it has no slash
	 */
	public static String getConfigName(String name) {
		int pos = name == null?-1:name.lastIndexOf('/');
		
		if (pos == -1) {
			return name;
		}
		else {
			// Remove garbage slashes, we may have several in a row if they were typed
			for (; pos > 0; pos--) {
				if (name.charAt(pos - 1) != '/')
					break;
			}
			return name.substring(0, pos);
		}
	}

	/**
	 * Test if the parameter has a revision number.
	 * @param configName configuration name
	 * @return true if a version is included
	 */
	public static boolean hasRevision(String configName) {
		return (configName != null && configName.lastIndexOf("/") != -1 && isValidConfigName(configName));
	}

	/**
	 * Check the name term for validity. This does not say if the 
	 * config reference itself is valid. The name must contain exactly
	 * one slash followed by a revision number, optionally with
	 * ".cfg" or "-co".
	 * 
	 * @param name configuration name
	 * @return true if valid
	 */
	public static boolean isValidConfigName( String name ) {
		boolean isValid = false;

		if ( name != null && ! name.isEmpty() ) {
			int pos = name.indexOf("/");
			
			// Exactly one slash is required, so names with an inner slash are rejected.
			if ( pos != -1 && name.lastIndexOf("/") == pos && pos < name.length() ) {
				name = name.substring(pos + 1);
				name = name.replace(".cfg", "");
				name = name.replace("-co", "");
				
				try {
					int rev = Integer.parseInt(name);
					// Integer.MIN_VALUE is accepted even though other negatives are not.
					isValid = ( rev >= 0 || rev == Integer.MIN_VALUE );
				}
				catch( Exception e ) {
					// Failed to parse, invalid configuration name
				}
			}
		}		
		
		return isValid;
	}

	/**
	 * Get a ConfigId.
	 * 
	 * @param configIdName name or ID
	 * @return non-null configuration ID
	 */
	public static ConfigId getConfigId( String configIdName ) {
		return new ConfigId( ConfigName.getConfigName(configIdName) );
	}

	/**
	 * Get a Configuration Revision ID.
	 * 
	 * @param configIdName name with revision
	 * @return non-null Revision ID
	 */
	public static ConfigRevId getConfigRevId( String configIdName ) {
		return getConfigRevId( ConfigName.getConfigName(configIdName) , ConfigName.getRev(configIdName) );
	}

	/**
	 * Create the configuration revision id.
	 * @param confId configuration ID
	 * @param rev revision
	 * @return non-null Revision ID
	 */
	public static ConfigRevId getConfigRevId( ConfigId confId, int rev )  {
		return new ConfigRevId( confId.getName(),rev );
	}

	/**
	 * Create the configuration revision id.
	 * @param configName configuration name
	 * @param rev revision
	 * @return non-null Revision ID
	 */
	public static ConfigRevId getConfigRevId( String configName, int rev )  {
		return new ConfigRevId( ConfigName.getConfigName(configName),rev );
	}	

	/**
	 * Printable ID of one revision of this configuration
	 * @param confId configuration Id
	 * @param revision version
	 * @return non-null representation
	 */
	public static String getConfigNameRev(ConfigId confId, int revision) {
		return getConfigNameRev(confId.getName(), revision);
	}

	/**
	 * Printable name for one revision of this configuration
	 * @param name configuration name
	 * @param revision version
	 * @return non-null representation
	 */
	public static String getConfigNameRev(String name, int revision)
	{
		// The revision is appended without ".cfg" or "-co"; for example "a/7" with 3 gives "a/3".
		return getConfigName(name) + "/" + revision;
	}
	
	/**
	 * The name of the configuration
	 * @param configId configuration ID
	 * @return configuration name
	 */
	public static String getConfigName( ConfigId configId ) {
		return configId.getName();
	}
	
	/**
	 * Get the name of the configuration
	 * @param confId revision ID
	 * @return configuration name
	 */
	public static String getConfigName( ConfigRevId confId ) {
		return confId.getName();
	}
	
	/**
	 * Get the name for the checked out version.
	 * @param confName configuration ID
	 * @return checked out name
	 */
	public static String getCheckedOutName( ConfigId confName ) {
		// The checked-out name uses Integer.MAX_VALUE as its number, matching how the revision is
		// addressed elsewhere.
		return getConfigName( confName ) + "/" + Integer.MAX_VALUE;
	}
	
	/**
	 * Get the name for the checked out version.
	 * @param confName as text
	 * @return checked out name
	 */
	public static String getCheckedOutName( String confName ) {
		return getCheckedOutName( ConfigName.getConfigId(confName) ); 
	}	
	
	/**
	 * Display name to user
	 * @param name of configuration
	 * @param rev configuration version
	 * @return desired name
	 */
	public static String getDisplayName( String name, int rev )
	{
		// Unknown revisions show as "?", so "a" with -1 becomes "a/?-co".
		return getConfigName(name) + "/" + (rev < 0 || rev == Integer.MAX_VALUE ? "?" : rev) + "-co";
	}
	
	/**
	 * Revision 0 of this configuration
	 * @param name of configuration
	 * @return unsaved (only locally created) configuration in current server
	 */
	public static String getLocalConfigId( String name ) {
		return getConfigNameRev( name, 0 );
	}

	
	/**
	 * The configuration is yet to be saved.
	 * 
	 * @param name of configuration
	 * @return name of revision 0
	 */
	public static String getUnsavedConfigName( String name ) {
		return getLocalConfigId(name);
	}
	
	/**
	 * Check if the name is for an unsaved version, i.e. revision 0.
	 * @param configName configuration name
	 * @return true if unsaved
	 */
	static public boolean isUnsavedVersion(String configName) {
		// Also true for unparsable or slash-free names, since getRev returns 0 for those.
		return ConfigName.getRev(configName) == 0;
	}
}

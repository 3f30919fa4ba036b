package cmg.services.model;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.services.config.ConnectionRule;
import cmg.services.config.Profile;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * This object defines the various attributes associated with a node and its settings. This object is used by Logical
 * nodes to define the node descriptor associated with them.
 * 
 */
public class SystemType implements Serializable {

	private static final long	serialVersionUID	= 5772258182573469165L;
	public static final int PROCESSING_SYSTEM = 1; 
	public static final int PROXY_SYSTEM = 2;
	public static final int INFO_SYSTEM = 3;
	/**
	 * Same value as INFO_SYSTEM, so the two categories cannot be told apart by number.
	 */
	public static final int ALARM_SYSTEM = 3;
	public static final int MANAGER_SYSTEM = 5;
	public static final int SERVER_SYSTEM = 6;
	public static final int GUI_SYSTEM = 7;
	public static final int TRACER_SYSTEM = 8;
	/**
	 * system category
	 */
	private final  int category;
	/**
	 * system name
	 */
	private final String	name;
	/**
	 * system profiles
	 */
	private Class<Profile>[] profiles;
	/**
	 * connection rule repository
	 */
	private final ConnectionRule settings;
	/**
	 * activity main class associated with that node object
	 */
	private final String  activity;
	/**
	 * dependent interfaces of that node
	 */
	private final List<String> interfaces;
	/**
	 *  LicenseKeyValue record
	 */
	private final LicenseKeyValue lkeyItem;
	
	/**
	 * Display type
	 */
	private final String displayType;
	
	/**
	 * Defines if a node is deprecated or not.
	 */
	private String deprecated = null;
	
	/**
	 * @return the category
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * @return the settings
	 */
	public ConnectionRule getSettings() {
		return settings;
	}

	/**
	 * @return the interfaces
	 */
	public List<String> getInterfaces() {
		return interfaces;
	}

	/**
	 * @return the activity
	 */
	public String getActivity() {
		return activity;
	}
	

	/**
	 * @return profiles
	 */
	public Class<Profile>[] getProfileClasses() {

		return profiles;
	}

	/**
	 * @return name
	 */
	public String getName() {

		return name;
	}

	/**
	 * This method returns a LicenseKeyValue record 
	 * associated with the system proptype
	 * 
	 * @return LicenseKeyValue is a record object containing CXC and number of license key obtained  
	 */
	public LicenseKeyValue getLicenseKeyValue()
	{
		return this.lkeyItem;
	}

	public String getDisplayType()
	{
		return this.displayType;
	}
	
	/**
	 * Returns true if the node is deprecated.
	 * 
	 * @return true if the deprecated value is "true" (ignoring case)
	 */
	public boolean isDeprecated(){
		// Null or any text other than "true", ignoring case, gives false.
		return Boolean.valueOf(deprecated);
	}
	/**
	 * This constructor initializes the actual values of a node. A node when created can define only one of the
	 * possible roles (i.e. of the category is enumerated above).
	 * 
	 * @param logicalCategory
	 *            name of the node
	 * @param category
	 *            category of the node, one of the constants above
	 * @param profiles
	 *            profiles(s) associated with that logical node
	 * @param settings connection rule repository of the node
	 * @param activity activity main class associated with the node
	 * @param interfaces list of the dependent interfaces 
	 * @param lkeyItem which is  constructed with the correct cxc number and the corresponding number
	 * of licences it would require initially
	 * @param displayType which is used for showing node to a view
	 */
	public SystemType(String logicalCategory, int category, Class<Profile>[] profiles, ConnectionRule settings, 
			String activity, List<String> interfaces, LicenseKeyValue lkeyItem, String displayType) {
		
		// Delegates with deprecated set to null, which isDeprecated reports as not deprecated.
		this(logicalCategory, category, profiles, settings, 
				activity, interfaces, lkeyItem, displayType, null);
	}
	
	/**
	 * This constructor initializes the actual values of a node. A node when created can define only one of the
	 * possible roles (i.e. of the category is enumerated above).
	 * 
	 * @param logicalCategory
	 *            name of the node
	 * @param category
	 *            category of the node, one of the constants above
	 * @param profiles
	 *            profiles(s) associated with that logical node
	 * @param settings connection rule repository of the node
	 * @param activity activity main class associated with the node
	 * @param interfaces list of the dependent interfaces 
	 * @param lkeyItem which is  constructed with the correct cxc number and the corresponding number
	 * of licences it would require initially
	 * @param displayType which is used for showing node to a view
	 * @param deprecated defines whether this is a "deprecated" node
	 */
	public SystemType(String logicalCategory, int category, Class<Profile>[] profiles, ConnectionRule settings, 
			String activity, List<String> interfaces, LicenseKeyValue lkeyItem, String displayType, String deprecated) {
		
		super();
		this.category = category;
		this.profiles = profiles;
		this.name = logicalCategory;
		this.settings = settings;
		this.activity = activity;
			
		this.lkeyItem = lkeyItem;
		this.interfaces = interfaces;
		
		this.displayType = displayType;
		
		this.deprecated = deprecated;
	}

	/**
	 * Nodes are equal if they agree on name, ignoring case; a String is compared with the name
	 */
	@Override
	public boolean equals(Object object) {

		// Only the name is compared, ignoring case, and a String argument can also be equal. The
		// relation is not symmetric, since String.equals never matches a SystemType.
		if (object instanceof SystemType) {
			
			if(((SystemType)object).getName().equalsIgnoreCase(this.getName())){
				return true;
			}
		} else if (object instanceof String) {
			
			if(object.toString().equalsIgnoreCase(this.getName())){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * the hash code is computed from the name, ignoring case
	 */
	@Override
	public int hashCode() {

		// hashCode uses only the lower-cased name, matching equals, which ignores case and the
		// other fields. A null name throws here.
		return 31 * name.toLowerCase(Locale.ROOT).hashCode();
	}

	/**
	 * This method updates the profile classes already present with the additional ones being passed to
	 * it.
	 * 
	 * @param newprofiles profile classes to append
	 */
	protected void updateProfileClasses(Class<Profile>[] newprofiles) {

		// Builds a new array with the old profiles first and the new ones appended. Duplicates are
		// kept. Throws if either array is null.
		Class<Profile>[] oldProfiles = this.profiles;
		
		this.profiles = new Class[oldProfiles.length + newprofiles.length];
		System.arraycopy(oldProfiles, 0, this.profiles, 0, oldProfiles.length);
		System.arraycopy(newprofiles, 0, this.profiles, oldProfiles.length,newprofiles.length);
	}

	@Override
	public String toString() {

		return "<BaseSysT>" + name;
	}

}

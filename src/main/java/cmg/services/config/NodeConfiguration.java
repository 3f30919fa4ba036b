package cmg.services.config;

import cmg.services.Services;
import cmg.services.SystemComponent;
import cmg.services.Version;
import cmg.services.config.configupdate.ConfigUpdater;
import cmg.services.model.Model;
import cmg.services.model.SystemType;
import cmg.util.IniFile;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;

/**
 * The system configuration class.
 */
public class NodeConfiguration implements Serializable {
	/**
	 * The configuration of one node: its profiles and connection pool profiles, stored in an ini
	 * file.
	 */
	private static final long serialVersionUID = -7943988675475385128L;

	public final static String CONFIGURATION_OVPROP_SUBJECT = "OVERALL_PROPERTIES"; //$NON-NLS-1$
	
	public final static String CONFIGURATION_VERSION = "version"; //$NON-NLS-1$
	public final static String CONFIGURATION_BUILD = "buildnumber"; //$NON-NLS-1$
	public final static String CONFIGURATION_REVISION = "revision"; //$NON-NLS-1$
	
	/**
	 * the information about configuration file
	 */
	public final static String CONFIG_EXTENSION = ".ini"; //$NON-NLS-1$
	
	Profile[] profiles;
	private HashMap<String, PoolProfile> connectionPoolProfiles;
	private String fileName;
	String id;
	IniFile iniFile;	
	SystemComponent system;
	
	/**
	 * construct the configuration of the local node and load it from its file
	 * @param model the model listing the profile classes
	 * @param componentType the type of the node
	 * @param node System component of the node whose configuration we are representing
	 * @throws Exception
	 */
	public NodeConfiguration(Model model, int componentType, SystemComponent node) throws Exception {
		String [] profs;
		String [] pools = new String[0];
		// SERVER_SYSTEM is the only type that also gets connection pool profiles.
		if(componentType == SystemType.SERVER_SYSTEM){ // server
			profs = model.serverProfiles;
			pools = model.connectionPools; 
		}
		else if(componentType == SystemType.ALARM_SYSTEM){ // alarm
			profs = model.alarmProfiles;
		}
		else if(componentType == SystemType.TRACER_SYSTEM){ // tracer
			profs = model.tracerProfiles;
		}
		else {
			profs = model.managerProfiles;
		}		
		int size = 0;
		if (profs != null)
			size = profs.length;
		profiles = new Profile[size];
		connectionPoolProfiles = new HashMap<String, PoolProfile>();
		for (int i = 0; i < size; i++) {
			// Each profile class must have a public constructor taking a BaseSystem.
			Class c = Services.getClassLoader().loadClass(profs[i]); 
			Constructor con = c.getConstructor(new Class [] {cmg.services.config.BaseSystem.class});
			// the profiles are created without an associated system
			profiles[i] = (Profile)con.newInstance(new Object[] {null});
		}
		if (pools != null) {
			for (int i = 0; i < pools.length; i ++) {
				 Class c = Services.getClassLoader().loadClass(pools[i]); 
				 Constructor con = c.getConstructor(new Class [] {cmg.services.config.BaseSystem.class});
				 PoolProfile profile = (PoolProfile) con.newInstance(new Object[] {null});
				 // Pool profiles are keyed by class name, which is the key
				 // getConnectionPoolProfile looks up.
				 connectionPoolProfiles.put(profile.getClass().getName(), profile);
			}
		}
		id = Services.getLocalVMId(); 

		// The file name is built as "etcPath/componentName.componentType.ini".
		fileName = Services.getEtcPath() + File.separator + Services.getComponentName() + 
				'.' + Services.getLocalVM().getComponentType() + CONFIG_EXTENSION;
		
		this.system = node;

		// Loading runs last because the file name and system must already be set.
		load();
	}
	
	public Profile getProfile(Class<?> klass) {
		for(int i = 0; i < this.profiles.length; i++) {
			if(klass.isAssignableFrom(this.profiles[i].getClass())) {
				return this.profiles[i];
			}
		}

		return null;
	}
	
	public Profile[] getAllProfiles() {
		return this.profiles;
	}
	
	public Collection<PoolProfile> getConnectionPoolProfiles() {
		return connectionPoolProfiles.values();
	}
	
	/**
	 * Unchecked cast; returns null when no pool of that class was registered.
	 */
	public <T extends PoolProfile> T getConnectionPoolProfile(Class<T> klass) {
		return (T) connectionPoolProfiles.get(klass.getName());
	}
	
	public void setConnectionPoolProfile(PoolProfile profile) {
		connectionPoolProfiles.put(profile.getClass().getName(), profile);
		profile.setModified(true);
	}
	
	public void setAndSavePoolProfile(PoolProfile profile) {
		setConnectionPoolProfile(profile);
	}
	
	public void setAllProfiles(Profile[] profiles) {
		this.profiles = profiles;
	}
	
	public String getFilePath(){
		return fileName;
	}
	
	/**
	 * Loads the profiles from the configuration file, or writes the file
	 * if it cannot be read.
	 *
	 * @throws Exception
	 */
	public void load() throws Exception {
		File f=new File(fileName);
		// A missing or unreadable file is created from the profiles' current values.
		if(!f.exists() || !f.canRead()) {
			save();
		}
		else {
			iniFile=new IniFile(fileName);
			// Migration runs before any profile reads, so profiles see the updated layout.
			iniFile=ConfigUpdater.migrateConfig(iniFile);
			
			for(Profile p : this.profiles) {
				loadProfile(p,null);			
			}
					

			for (PoolProfile profile : connectionPoolProfiles.values()) {
				loadProfile(profile, null);
				// Marked modified so that save() writes every loaded pool profile back.
				profile.setModified(true);
			}
		}
	}
	
	public void saveDefaultValues() throws Exception {
		for (PoolProfile profile : connectionPoolProfiles.values())
			profile.setModified(true);
		saveAndNotify();
	}
	
	public void saveAndNotify() throws Exception {
		// Listeners are notified before the file is written.
		system.notifyUpdate();
		save();
	}
		
	/**
	 * Writes all profiles to the configuration file.
	 *
	 * @throws Exception
	 */
	public void save() throws Exception
	{
		// The file is reopened and the component subject deleted, so keys no longer written do not
		// remain.
		iniFile = new IniFile(fileName); 

		//delete the old values
		iniFile.deleteSubject(Services.getComponentName());	
		
		//save again
		for (Profile p : this.profiles) {
			saveProfile(p, ""); //$NON-NLS-1$
		} 
		
		//save general app message
		iniFile.deleteSubject(CONFIGURATION_OVPROP_SUBJECT);
		iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_VERSION, Version.VERSION);
		iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_BUILD, Integer.toString(Version.BUILD_NUMBER));
		iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_REVISION, Version.PRODUCT_CODE);

		// Only modified pool profiles are written.
		for(PoolProfile profile: connectionPoolProfiles.values()) {
			if(profile.isModified())
				saveProfile(profile, ""); //$NON-NLS-1$
		}
		
		iniFile.saveFile();
	}
		
	/**
	 * @param profile
	 * @param key
	 * @throws SetPropertyValueException
	 */
	private boolean loadProfile(Profile profile, String key) throws SetPropertyValueException {
		boolean result = false;
		try {
			if(profile != null) {
				result=profile.load(Services.getComponentName(),iniFile,key);
			}
		} catch (SetPropertyValueException e) {
			//a value that cannot be set still counts as loaded
			result = true;
		}

		return result;
	}
	
	/**
	 * @param profile
	 * @param key
	 * @throws SetPropertyValueException 
	 */
	public void saveProfile(Profile profile, String key) throws SetPropertyValueException {
		profile.save(Services.getComponentName(), iniFile, key);
	}
	
	/**
	 * Writes every public Property field immediately as a "ShortName.field" key under the
	 * component; fields that cannot be read are skipped.
	 */
	public void savePerformanceProfile(Profile profile){
		Field[] fields = profile.getClass().getFields();
		String profileName = profile.getClassShortName() + "." ; //$NON-NLS-1$
		String componentName = Services.getComponentName();
		for(int i=0; i<fields.length; i++){
			Object value = null;
			try {
				if( (fields[i] != null) && (fields[i].get(profile) != null)){
					value = fields[i].get(profile);
				}
			} catch (IllegalAccessException e) {
				continue;
			} 
			if((value != null) &&  (value instanceof Property)){
				Property prop  =(Property)value;
				iniFile.setAndSaveValue(componentName, profileName + fields[i].getName(), prop.getValueAsString() );
			}
		}
	}
}

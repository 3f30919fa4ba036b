package cmg.services.model;

import annotations.ActivityInfo;
import annotations.LicenseInfo;
import annotations.ModelType;
import annotations.NodeInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class provides utility methods to read the model annotations using reflection
 * 
 */
public class ModelHelper implements ModelConstants {

	/**
	 * Stays null until an activity with a name is read, so a null result can mean either no
	 * activities or a failed read.
	 */
	public static Map<String, String[][]> activityModelMap = null;
	public static Map<String, String[][]> componentModelMap = new HashMap<String, String[][]>();
	public static Logger  myLogger = cmg.logging.LoggerFactory.createLogger("module.Online Module");
	
	/**
	 * Sets the logger used to report errors and exceptions
	 * @param logger logger to use
	 */
	public static void setLogger(Logger logger){

		myLogger = logger;
	}
	
	/**
	 * This method returns a Map containing the information on Activities and their various properties
	 * that are defined in the model. 
	 * 
	 * @return Map<String, String[][]> Map of activities and their properties. First element of array holds the 
	 * property names, second element holds the corresponding property values  
	 */
	public static Map<String, String[][]> getActivityModelMap(){

		// Lazy load with no locking; concurrent first callers may each run the reflection scan. If
		// the scan fails or finds nothing, it is repeated on every call.
		if(null == activityModelMap){

			getActivityModel();
		}

		return activityModelMap;
	}

	/**
	 * This method reads the activity model using reflection on the Model class annotations
	 * 
	 * @return Map A Map containing key-value pairs. Key would contain activity name while value
	 * will have its property names and values.
	 */
	private static Map<String, String[][]> getActivityModel(){

		Class<?> modelClass = null;
		Method method = null;
		Class<?> activityDescClass = null;
		String[][] externalMap = null;
		List<String> keyList = null;
		List<String> valueList = null;
		

		try {

			// Any reflection failure below is caught and turns the whole result into null,
			// discarding activities already read.
			modelClass = Class.forName(MODEL);

			method = modelClass.getDeclaredMethod(ACTIVITIES, new Class[] {});

			// Get annotation.
			ModelType type = method.getAnnotation(ModelType.class);

			if(type == null)
				return null;

			String[] activityList = type.activityClasses();

			int length = activityList.length;

			// The null check comes after the length is read, so it never guards that read; an
			// empty list returns the map unchanged, possibly null.
			if((null == activityList) || (0 == activityList.length))
				return activityModelMap;

			// Loop over all activity classes to read their activity info
			for(int j = 0; j < length; j++){

				keyList = null;
				valueList = null;
				
				activityDescClass = null;

				try{

					activityDescClass = Class.forName(activityList[j]);
				} 
				catch(ClassNotFoundException cnfe){

					myLogger.severe("Unable to find class "+activityList[j]);
					continue;
				}

				try{

					// Get method getInfo() of the class
					method = activityDescClass.getDeclaredMethod(GETINFO, new Class[] {});
				}
				catch(NoSuchMethodException nsme){

					myLogger.severe("Unable to find method "+GETINFO);
					continue;
				}

				// Get annotation.
				ActivityInfo actInfo = method.getAnnotation(ActivityInfo.class);

				if(actInfo != null){

					// Each activity gets a two-row array: row 0 holds the keys and row 1 the
					// values, matched by position.
					externalMap = new String[2][];
					String activityName =  actInfo.name();
					if((null == activityName) || (0 == activityName.length())){

						myLogger.warning("Name of the activity is not defined. " +
								"Skipping activity associated with this class "+activityList[j]);
						continue;
					}


					// Initialize the lists
					if(null == keyList){

						keyList = new ArrayList<String>();
						valueList = new ArrayList<String>();
					}

					// Create the map on first use
					if(null == activityModelMap){
						activityModelMap = new HashMap<String, String[][]>();
					}

					if("".equals(actInfo.category()) ){

						myLogger.warning("Category of the activity is not defined. " +
								"Skipping activity associated with this activity "+activityName);
						continue;
					}

					// Key order is fixed: category, activity, settings, lkeySvc, displaytype, then
					// one profile entry per name, then deprecated. Each skip check runs before its
					// pair is added, so a skipped activity never reaches the map.
					keyList.add(CATEGORY);
					valueList.add(actInfo.category());

					if("".equals(actInfo.activity()) ){

						myLogger.warning("Main class of the activity is not defined. " +
								"Skipping activity associated with this activity "+activityName);
						continue;
					}
					
					valueList.add(actInfo.activity());
					keyList.add(ACTIVITY);

					
					if("".equals(actInfo.settings()) ){

						myLogger.warning("Settings of the activity is not defined. " +
								"Skipping activity associated with this activity "+activityName);
						continue;
					}
					
					valueList.add(actInfo.settings());
					keyList.add(SETTINGS);
					
					
					// Only the first license key is used. An empty lkeyser array throws here,
					// which the outer catch turns into a null result for every activity.
					if("".equals(actInfo.licInfo().lkeyser()[0]) ){

						myLogger.warning("License key i.e. CXC number of the activity is not defined. " +
								"Skipping activity associated with this activity "+activityName);
						continue;
					}
					
					valueList.add(actInfo.licInfo().lkeyser()[0]);
					keyList.add(LKEYSVC);
					
					
					String displayType = actInfo.displaytype();
					// An empty display type is stored as null, so readers of the values row must
					// accept a null entry.
					if(EMPTY_STRING.equals(displayType)) displayType = null;
					valueList.add(displayType);
					keyList.add(DISPLAY_TYPE);

					
					String[] profileNames = actInfo.profiles();

					// Loop over all profiles of the activity, skipping empty names
					for (int i = 0, size  = profileNames.length; i < size; i++){

						// PROFILE may appear many times in the key row, so lookups by key must
						// gather every match and not stop at the first.
						if (!(EMPTY_STRING.equals(profileNames[i]))){ 

							valueList.add(profileNames[i]);
							keyList.add(PROFILE);
						}
					}
					
					keyList.add(DEPRECATED);
					valueList.add(actInfo.deprecated());
					
					// Store the key and value lists
					externalMap[0] = (String[]) keyList.toArray(new String[0]);
					externalMap[1] = (String[]) valueList.toArray(new String[0]);

					// Add them to the map
					activityModelMap.put(activityName, externalMap);
				}
			}

		} catch (NoSuchMethodException e) {

			myLogger.severe("Unable to find method "+ACTIVITIES+"(). Returning null.");
			return null;
		} catch (ClassNotFoundException e) {

			myLogger.severe("Unable to find class "+MODEL+". Returning null.");
			return null;
		} catch (Exception e) {

			myLogger.severe("General exception occured. "+e.getMessage()+". Returning null.");
			activityModelMap = null;
			return null;
		}

		return ModelHelper.activityModelMap;
	}

	/**
	 * This method reads the component model using reflection. 
	 * 
	 * @param className Name of the class whose model is to be read
	 * 
	 * @return String[][] First element holds the property names, second element holds
	 * the profile names; null if the class has no NodeInfo annotation.
	 */
	public static String[][] getComponentModel(String className){

		// Check if it is already in the map
		if(componentModelMap.containsKey(className))
			return componentModelMap.get(className);

		Class<?> activityDescClass = null;
		String[][] externalMap = null;
		List<String> keyList = null;
		List<String> valueList = null;

		try {

			activityDescClass = Class.forName(className);

			// Get method profiles () of class
			Method profilesMtd = activityDescClass.getDeclaredMethod(PROFILES, new Class[] {});

			// Get annotation.
			NodeInfo nodeInfo = profilesMtd.getAnnotation(NodeInfo.class);

			if(nodeInfo != null){

				externalMap = new String[2][];

				// Initialize the lists
				if(null == keyList){

					keyList = new ArrayList<String>();
					valueList = new ArrayList<String>();
				}


				String[] profileNames = nodeInfo.profiles();

				// Empty profile names are kept here, unlike the activity reader.
				for (String module : profileNames) {

					valueList.add(module);

					keyList.add(PROFILE);
				}

				// Store the key and value lists
				externalMap[0] = (String[]) keyList.toArray(new String[0]);
				externalMap[1] = (String[]) valueList.toArray(new String[0]);
			}

			// Add it to the map
			componentModelMap.put(className, externalMap);

			return externalMap;

		} catch (NoSuchMethodException e) {

			myLogger.severe("Unable to find method "+PROFILES+"(). Returning null.");
			return null;
		} catch (ClassNotFoundException e) {

			myLogger.severe("Unable to find class "+className+". Returning null.");
			return null;
		} catch (Exception e) {

			myLogger.severe("General exception occured. "+e.getMessage());
			return null;
		}
	}

	/**
	 * This method returns a Map containing the license keys and names
	 * declared by the LicenseInfo annotation of the given method. 
	 * 
	 * @return Map<String, String> Map of CXC and name of activities
	 */
	public static Map<String, String> getLicenseKeys(String className, String methodName){

		Class<?> modelClass = null;
		Method method = null;
		Map<String, String> externalMap = null;

		try {

			modelClass = Class.forName(className);

			method = modelClass.getDeclaredMethod(methodName, new Class[] {});

			// Get annotation.
			LicenseInfo lkeyInfo = method.getAnnotation(LicenseInfo.class);

			if(lkeyInfo != null){

				externalMap = new HashMap<String, String>();

				String[] lkeyNames = lkeyInfo.lkeyser();
				int length = lkeyNames.length;

				String[] names = lkeyInfo.name();

				// Names are matched to keys by index; a names array shorter than lkeyser throws
				// and returns null. A duplicate key keeps the last name.
				for(int i = 0; i < length; i++)
					externalMap.put(lkeyNames[i], names[i]);

			}

		} catch (NoSuchMethodException e) {

			myLogger.severe("Unable to find method "+methodName+"(). Returning null.");
			return null;
		} catch (ClassNotFoundException e) {

			myLogger.severe("Unable to find class "+className+". Returning null.");
			return null;
		} catch (Exception e) {

			myLogger.severe("General exception occured. "+e.getMessage()+". Returning null.");
			return null;
		}

		return externalMap;
	}
}

package cmg.stdapp.ere;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ActivityImpl;

/**
 * Shares one set of settings across all activities through static state; none of it is
 * synchronized.
 */
public class EreProfileReader {
	private static int refCounter = 0;
	private static ActivityImpl masterActivity;
	private static EreLibProfile masterProfile;
	private static boolean webServerStarted = false;
	
	/**
	 * This method will read IN the first ERE.Lib configuration and if more then one exists then
	 * it will check that all of the entries have exactly the same settings.
	 * @param theActivty
	 * @return the master profile
	 * @throws ActivitySetupException
	 */
	public static EreLibProfile getProfile(ActivityImpl theActivty) throws ActivitySetupException {

		EreLibProfile profile; 
		// While the counter is zero the calling activity becomes the master; getProfile does not
		// change the counter, so callers must use addRef and removeRef.
		if(refCounter == 0){
			masterActivity = theActivty;
			masterProfile  = masterActivity.getSystem().getProfile(EreLibProfile.class);
			profile = masterProfile;
		}else{
			profile = theActivty.getSystem().getProfile(EreLibProfile.class);
			if(profile.workingdirectory.getValueAsString().equals(masterProfile.workingdirectory.getValueAsString()) &&
				profile.managerfile.getValueAsString().equals(masterProfile.managerfile.getValueAsString()) &&
				profile.manageInterface.getBooleanValue() == masterProfile.manageInterface.getBooleanValue() && 
				profile.webPort.getIntValue() == masterProfile.webPort.getIntValue() &&
				usersMatch(profile.userList.getMatrixValue(), masterProfile.userList.getMatrixValue())){
				profile = masterProfile;
			}else{
				// Every later activity must match the master in all settings, otherwise setup
				// fails.
				throw new ActivitySetupException("One or more settings in " + theActivty.getName() + " differs from " +masterActivity.getName()+"\n");
			}
		}
		return profile;
	}

	/**
	 * Compares two sets of user data and return true if they are the same.
	 * @param theM1 First set to be compared
	 * @param theM2 Second set to be compared
	 * @return
	 */
	private static boolean usersMatch(Object[][] theM1, Object[][] theM2) {
		// Rows are compared in order; a null cell throws NullPointerException.
		if(theM1.length == theM2.length){
			for(int i = 0; i < theM1.length; i++){
				if(theM1[i][0].toString().equals(theM2[i][0].toString()) && 
				   theM1[i][1].toString().equals(theM2[i][1].toString())     ){
					//OK
				}else{
					return false;
				}
			}
		}else{
			return false;
		}
		return true;
	}
	
	public static void addRef(){
		refCounter++;
	}

	public static void removeRef(){
		// Nothing stops the counter going below zero, which would stop the master from being
		// replaced when it returns to zero.
		refCounter--;
	}
	
	public static void setWebServerStarted(){
		webServerStarted = true;
	}
	
	public static boolean isWebServerStarted(){
		return webServerStarted;
	}

	public static void setWebServerStopped(){
		webServerStarted = false;
	}
}

package cmg.services.config.revision;

import cmg.services.Event;
import cmg.services.User;

/**
 * Configuration has been deleted by external request. Carries the
 * responsible user and the name of the deleted configuration.
 */
public class ConfigurationDeletedEvent extends Event {

	private static final long serialVersionUID = -336968116190787998L;
	/**
	 * Fields are package-visible and set only by the constructor; both may hold null.
	 */
	User myUser;
	String myConfigName;
	
	public ConfigurationDeletedEvent( User userCredentials, String configName ) { 
		myUser = userCredentials;
		myConfigName = configName;
	}
	
	public User getUser()  {
		return myUser;
	}
	
	public String getConfigName(){
		return myConfigName;
	}
}

package cmg.services.events;

import cmg.services.AlarmServer;
import cmg.services.ConfigurableNode;
import cmg.services.Node;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

/**
 * <code>LocalUserEventInfo</code> encloses user events information provided
 * at a particular instance by the <code>Node</code> wrt security compliance
 * for user events and User Events.
 */
public class LocalUserEventInfo implements Serializable { 
    
    private static final long serialVersionUID = -8718738641532075682L;

    /**
     * The application acting as a client to a system/gateway.
     */
    private final String clientApplication;

    /**
     * The action performed on the object.
     */
    private final String action;
    
    /**
     * User modifiable object.
     */
    private final String object;

    /**
     * The <code>User</code> session for the online system component or gateway if applicable.
     */
    private final String onlineUser;

    /**
     * The outcome of each attempted action.
     */
    private final String outcome;

    /**
     * Any other additional information required for an event to be logged.
     */
    private final String message;

    /**
     * The system component to be acting on the configuration.
     */
    private final String systemComponent;

    /**
     * The client user logged in. 
     */
    private final String clientUser;

    /**
     * The role of the online user.
     */
    private final String userRole;

    /**
     * Time of event happening, as given by client machine.
     */
    private final Instant clientTime;

 
    /**
     * Offset of the client time 
     */
    private final int offset;
    
    /**
     * The client hostname the action happened from
     */
    private final String clientHostname;
    
    /**
     * The client IP address the action happened from
     */
    private final String clientIP;

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    /**
     * This outcome value is for actions whose result cannot be confirmed.
     */
    public static final String NOT_KNOWN = "TRYING BUT CAN NOT CONFIRM";
    
    
    /** 
     * Constructor for Event with attributes not applicable.
     * 
     * @param  clientApplication The application acting as a client to a system/gateway.
     * @param  action            The action performed on the object.
     * @param  outcome           The outcome of each attempted action.
     * 
     */
    public LocalUserEventInfo (String clientApplication, String action, String outcome) {
        // The object is "Not Applicable", the component is the manager identifier, and the
        // message, online user and role are all empty.
        this(clientApplication, action, "Not Applicable", outcome, "", encloseAsSystemComponent(true, null), "", "");
    }

    /** 
     * Constructor for Event with message and component specified.
     * 
     * @param  clientApplication The application acting as a client to a system/gateway.
     * @param  action            The action performed on the object.
     * @param  outcome           The outcome of each attempted action.
     * @param  message           Any other additional information required for an event to be logged.
     * @param  systemComponent   The system component to be acting on the user event.
     * 
     */
    public LocalUserEventInfo (String clientApplication, String action, String outcome, 
    						   String message, String systemComponent) {
        this(clientApplication, action, "Not Applicable", outcome, message, systemComponent, "", "");
    }

    /** 
     * Constructor for Event with message and component specified.
     * 
     * @param  client         The application acting as a client to a system/gateway.
     * @param  action         The action performed on the object.
     * @param  outcome        The outcome of each attempted action.
     * @param  message        Any other additional information required for an event to be logged.
     * @param  systemComponent The system component to be acting on the user event.
     * @param  onlineUser     The user encountered in complete action withtin system component.
     * @param  role			  The role of online user.
     * 
     */
    public LocalUserEventInfo (String client, String action, String outcome, 
                               String message, String systemComponent, String onlineUser, String role) {
        // The object is "Not Applicable", and the user and role are recorded as given.
        this(client, action, "Not Applicable", outcome, message, systemComponent, onlineUser, role);
    }
    /** 
     * Constructor for Event with object and message specified.
     * The system component is always the manager.
     * 
     * @param  clientApplication The application acting as a client to a system/gateway.
     * @param  action            The action performed on the object.
     * @param  object            Object on which action is performed.
     * @param  outcome           The outcome of each attempted action.
     * @param  message           Any other additional information required for an event to be logged.
     * @param  systemComponent   The system component to be acting on the user event.
     * 
     */
    public LocalUserEventInfo (String clientApplication, String action, String object, String outcome, 
    						   String message, String systemComponent) {

	    // The systemComponent argument is ignored; the manager component is always used instead.
	    this(clientApplication, action, object, outcome, message, encloseAsSystemComponent(true, null), "", "");
 }

    
    /**
     * Automatic filling of client related details in this constructor.
     * 
     * @param  clientApplication The application acting as a client to a system/gateway.
     * @param  action            The action performed on the object.
     * @param  object            Object on which action is performed. 
     * @param  outcome           The outcome of each attempted action. 
     * @param  message           Any other additional information required for an event to be logged.
     * @param  systemComponent   The system component to be acting on the user event.
     * @param  onlineUser     The user encountered in complete action withtin system component.
     * @param  role              The role of online user.
     */
    private LocalUserEventInfo (String clientApplication, String action, String object, String outcome, 
    					String message,  String systemComponent, String onlineUser,String role) {
               
        this.clientApplication = clientApplication;
        this.action = action;
        this.object = object;
        this.outcome = outcome; 
        this.message = message;
        this.systemComponent = systemComponent;
        this.onlineUser = onlineUser;
        this.userRole = role;
        // The time, offset, user and host are taken here, on whatever machine builds this object,
        // not where it is later logged.
        this.clientTime = new Instant();
        // The offset is in milliseconds, from the default zone at the moment the event was
        // created.
        offset = DateTimeZone.getDefault().getOffset(this.clientTime);
        clientUser = System.getProperty("user.name");
        clientIP = getIp();
        clientHostname = getHostName();
    }
    
    
    public String getAction() {
		return action;
	}

	public String getClientApplication() {
		return clientApplication;
	}

	public String getClientHostname() {
		return clientHostname;
	}

	public String getClientIP() {
		return clientIP;
	}

	public Instant getClientTime() {
		return clientTime;
	}

	public String getClientUser() {
	return clientUser;
}

	public String getMessage() {
		return message;
	}


	public String getObject() {
		return object;
	}
	

	public int getOffset() {
		return offset;
	}

	public String getOnlineUser() {
		return onlineUser;
	}


	public String getOutcome() {
		return outcome;
	}


	public String getSystemComponent() {
		return systemComponent;
	}


	public String getUserRole() {
		return userRole;
	}


	

	/**
	 * Utility method for enclosing configuration with business name if
	 * available, or with program name.
	 * 
	 * @param  configName Program name of configuration.
	 * @return the display name followed by " (Configuration)"
	 */
    public static String encloseAsConfiguration(String configName) {
    	String configNameWithCat = null;
    	
    	// If the lookup fails, it falls back to the program name. For example, "cfgA" gives "cfgA
    	// (Configuration)".
    	try {
            configNameWithCat = Services.getConfigManager().getConfiguration(configName).getDisplayName();
        }
        catch (Exception e) {
            configNameWithCat = configName;
        }
    	return configNameWithCat + " (Configuration)";
    }
    
    /**
     * Utility method for enclosing an object with "(Online User)".
     * 
     * @param  userName The user to be logged.
     * @return "(Online User)"
     */
    public static String encloseAsUser(String userName){
    	return userName + " (Online User)";
    }
    
    /**
     * Utility method for enclosing the ID and Source with "(Alarm ID - Source)".
     * 
     * @param  alarmId Id of the alaram in a source.
     * @param  alarmSource System on which alarm has occured.
     * @return "(Alarm ID - Source)"
     */
    public static String encloseAsAlarmId(String alarmId, String alarmSource){
    	return alarmId + " - " + alarmSource + " (Alarm ID - Source)";
    }

    /**
     * Utility method for enclosing system component's identifier.
     * for "Manager" if isManager is true.
     * 
     * @param  isManager          True if for a manager, false for a gateway.
     * @param  configName         Name of gateway, if gateway to  be considered. <code>null</code> if it needs to be a Manager.
     * @return For Manager - "<identifier of manager> (Manager)" OR For Gateway - "<identifier of gateway> (Online Gateway Server)"
     */
    public static String encloseAsSystemComponent(boolean isManager, String configName) {
    	String systemComponentWithName;
  
    	try {
    		// When no manager is reachable, the result is "Unfetchable" for both managers and
    		// gateways.
    		if (Services.getManager() == null)
    			return "Unfetchable";
    		else if (isManager)
    			systemComponentWithName = Services.getManager().getIdentifier();
    		else {
    			Node node = null;
    			
    			// For a gateway, an unknown configName gives "Unknown", and a node of any other
    			// type gives "Unfetchable".
    			if ((node = Services.getNode(configName)) == null)
    				return "Unknown";

    			if (node instanceof ConfigurableNode)
    				systemComponentWithName = node.getIdentifier() + " (Online Gateway Server)";
    			else if (node instanceof AlarmServer)
    				systemComponentWithName = node.getIdentifier() + " (Alarm Server)";
    			else
    				return "Unfetchable";
    		}
		} catch (ServiceNotAvailableException e) {
			return "Unfetchable";
		} catch (RemoteException e) {
			return "Unfetchable";
		}
    	// Only the manager's identifier gets the " (Manager)" suffix here; the gateway suffixes
    	// were added above.
    	if(isManager)
    		return systemComponentWithName + " (Manager)";
    	else
    		return systemComponentWithName;
    }
	
    
    /**
     * Utility method for getting the Hostname for this machine.
     * 
     * @return Hostname of the system where this method is invoked.
     */
    private static String getHostName() {
    	try{
    		 // Both lookups fall back to "Not Applicable" when the local host cannot be resolved.
    		 return (InetAddress.getLocalHost()).getCanonicalHostName();
    	} catch (UnknownHostException e) {
    		return "Not Applicable";				
    	}    		 	
	}
    
    /**
     * Utility method for getting the IP address of this machine.
     * 
     * @return IP address of the system where this method is invoked.
     */
    private static String getIp() {
    	try{
	        return (InetAddress.getLocalHost()).getHostAddress();
    	} catch (UnknownHostException e) {
    		return "Not Applicable";
    	}
    }
    
    /**
     * Save Configuration Event Successful.
     * 
     * @param  configName Name of configuration to be saved.
     */
	public static void saveConfigOk(String configName) { 
		// The outcome strings used here match the SUCCESS and FAILURE constants.
		Services.raiseUserEvent(new LocalUserEventInfo("GUI", "Save Configuration", encloseAsConfiguration(configName), "SUCCESS", "Configuration saved", 
				encloseAsSystemComponent(true, null)));		
	}

	/**
	 * Save Config Failed event.
	 * 
	 * @param  configName Name of configuration to be saved.
	 * @param  exceptionMessage Reason of the failure.
	 */
	public static void saveConfigFailed(String configName, String exceptionMessage) { 
		Services.raiseUserEvent(new LocalUserEventInfo("GUI", "Save Configuration", encloseAsConfiguration(configName), "FAILURE", exceptionMessage, encloseAsSystemComponent(true, null)));		
	}
}

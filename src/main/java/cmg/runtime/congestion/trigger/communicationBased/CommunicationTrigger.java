package cmg.runtime.congestion.trigger.communicationBased;

import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.event.TriggerEvent.EventCause;
import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.AbstractTrigger;
import cmg.runtime.congestion.trigger.SamplingSchema;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * 
 * Communication Failure Trigger
 * 
 * Monitors the raise/cease notification events of specific 
 * communication-related services, and fires/ceases trigger accordingly. 
 * 
 * Arguments: 
 * 
 * Argument name    Argument type  Mandatory Default value   Description
 * Activity			String		   yes		 -			    The name of the MR service. Must be unique within a configuration.
 * Configuration	String		   yes		 -			    The name of the configuration (config/* parent directory) where the 
 * 														  activity is defined.
 * NotificationPair String			yes		 -			    Semicolon-separated list of alarm cause NodeIds defining the alarm pair 
 * 														  that shall be monitored. First Id represents the raise notification, 
 * 														  the second Id represents the cease notification.	
 * 
 */
public class CommunicationTrigger extends AbstractTrigger
{
	public static final String LOGGER_NAMESPACE = "module.Traffic Management.Communication Trigger";
	private static final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
	/**
	 * Keyed by "configuration/activity/notificationId", for example "cfg1/Abm/17". Each
	 * notification pair adds one entry for the raise id and one for the cease id.
	 */
	private final Map<String, EventDataHolder> myTriggers = new HashMap<String, CommunicationTrigger.EventDataHolder>();
    /**
     * Per level, the raise notification ids currently outstanding. A level is present only while
     * it is raised; an empty list never stays stored.
     */
    private final Map<TriggerLevel, List<String>> myActiveLevels = new HashMap<TriggerLevel, List<String>>();
    private final List<TriggerLevel> triggerLevels = new ArrayList<TriggerLevel>();
    private final List<TriggerLevel> aboveValueTriggers = new ArrayList<TriggerLevel>();
    /**
     * Guards only triggerLevels and aboveValueTriggers; myTriggers and myActiveLevels are not
     * covered by this lock.
     */
    private final Lock tableModLock = new ReentrantLock();

	/**
	 * Validates the passed trigger definition. The trigger definition is parsed and provided arguments are stored to internal maps.
	 * 
	 * @param trigger a TriggerLevel object containing the trigger definition.
	 * @throws IllegalArgumentException if the activity, the configuration or a valid notification pair is missing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void validateTrigger(TriggerLevel trigger) throws IllegalArgumentException
	{
		String configurationName = null;
		String activityName = null;
		List<EventDataHolder> triggerData = new ArrayList<EventDataHolder>();
		// Unknown argument names are ignored. A repeated Activity or Configuration keeps the last
		// value.
		for (Argument argument : trigger.getArgument())
		{
			if(CommunicationTriggerInfo.ACTIVITY_ARGUMENT_NAME.equals(argument.getName())){  
				activityName = argument.getValue();  
			}else if ("Configuration".equals(argument.getName())) {  
				configurationName = argument.getValue(); 
			}else if (CommunicationTriggerInfo.NOTIFICATION_PAIR_NAME.equals(argument.getName())) {
				String[] notifications = NotificationsPair.getNotifications(argument.getValue());
				// A value that does not split into exactly two parts is skipped silently. It only
				// fails validation later if no pair at all was valid.
				if(notifications.length == 2) {
					// The raise entry stores value 1 and the cease id as its inverse. The cease
					// entry below stores value 0 and the raise id, so a cease can clear its raise.
					triggerData.add(new EventDataHolder(trigger, 1, EventCause.ABOVE_VALUE, notifications[0], notifications[1]));
					triggerData.add(new EventDataHolder(trigger, 0, EventCause.BELOW_VALUE, notifications[1], notifications[0]));
				}
			}
		}
		
		if(triggerData.size() == 0 || configurationName == null || activityName == null) {
			throw new IllegalArgumentException("Incorrect arguments. configName=" + configurationName +", activityName=" + activityName);
		}
		
		for (EventDataHolder t : triggerData)
		{
			StringBuilder strBuilder = new StringBuilder(configurationName).append("/");
			strBuilder.append(activityName).append("/");
			strBuilder.append(t.getNotification());
			String triggerKey = strBuilder.toString();
			// A key already present from another trigger with the same configuration, activity and
			// notification is replaced, and only the last level receives it.
			myTriggers.put(triggerKey, t);
		}
	}

	@Override
	public String[] getTriggerLevels() {
		return null;
	}
    
    /**
	 * This method is used to register a trigger level with a Trigger.
	 *
	 */
	@Override
	public void registerLevel(cmg.runtime.congestion.model.TriggerLevel level) {
		
        tableModLock.lock();
        
        try {
        	triggerLevels.add(level); 
        }
        finally {
            tableModLock.unlock();
        }
		
	}

	@Override
	public void unregisterLevel(cmg.runtime.congestion.model.TriggerLevel level) {
		
        tableModLock.lock();

        try {
 
        	triggerLevels.remove(level);
        	aboveValueTriggers.remove(level);  
        }
        finally {
            tableModLock.unlock();
        }

	}

	/**
	 * Raises the level with the given index if such exists and fires an event to
	 * all listeners of that level with cause 
	 * {@link cmg.runtime.congestion.event.TriggerEvent.EventCause#ABOVE_VALUE ABOVE_VALUE}.
	 * An index out of range is logged.
	 * 
	 */
	@Override
	public void raiseLevel(int index) {
		
        tableModLock.lock();
        
        try {
            // Negative indexes are not caught by this check, so remove would throw instead of
            // logging.
            if(index < triggerLevels.size()) {     
                TriggerLevel level = triggerLevels.remove(index);
                
                if(level != null) {
                	aboveValueTriggers.add(level);
                   	fireEvent(level, level.getMax().doubleValue(), EventCause.ABOVE_VALUE);  
                } 
            }
            else {
                getLogger().severe("Index " + index + " is out of range.");
            }
        }
        finally {
            tableModLock.unlock();
        }
		
	}
	
	/**
	 * Ceases a raised level with the given index if such exists. 
	 * All listeners are notified with an TriggerEvent with EventCause.BELOW_VALUE.
	 * An index out of range is logged.
	 * 
	 */
	@Override
	public void ceaseLevel(int index) {
		
        tableModLock.lock();
        
        try {
            // Here the index refers to aboveValueTriggers, not to the index used in raiseLevel.
            if(index < aboveValueTriggers.size()) {     
                TriggerLevel level = aboveValueTriggers.remove(index);
                
                if(level != null) {
                	triggerLevels.add(level);
                	fireEvent(level, level.getMin().doubleValue(), EventCause.BELOW_VALUE);  
                } 
            }
            else {
                getLogger().severe("Index " + index + " is out of range.");
            }
        }
        finally {
            tableModLock.unlock();
        }	
		
	}
	
    /**
     * Returns the total number of levels in the registered and the raised lists.
     * 
     * @return the total number of levels in the registered and the raised lists. 
     */
	@Override
	public int getLevels() {
		
        tableModLock.lock();

        try {
            return triggerLevels.size() + aboveValueTriggers.size();
        }
        finally {
            tableModLock.unlock();
        }
	}
	
	
	@Override
	public void removeLevel(TriggerLevel level) {
		super.removeLevel(level);
		// every notification of the level has its own entry
		Iterator<Map.Entry<String, EventDataHolder>> entries = myTriggers.entrySet().iterator();
		while (entries.hasNext())
		{
			if(level.equals(entries.next().getValue().getLevel())) {
				entries.remove();
			}
		}
		
		myActiveLevels.remove(level);
	}

	public double getLastSamplingValue() {
		return 0.0;
	}

	/**
	 * Returns null since this trigger is not sampling-based.
	 * 
	 * @return null.
	 */
	@Override
	public SamplingSchema getSamplingSchema() {
		return null;
	}

	@Override
	public TriggerTypeInfo getTriggerInfo() {
		return CommunicationTriggerInfo.getInstance();
	}
	
	@Override
	public void localInitialise() throws Exception {
		// The monitor registers itself in its constructor, so the reference need not be kept. If
		// the service is unavailable, the failure is only logged.
		new NotificationEventMonitor(this);
	}
	
	/**
	 * The method handles notifications when they are received by the event monitor. If a notification is received for which 
	 * a trigger has been created it is regarded a hit. 
	 * 
	 * @param source represents the unique name of the activity that raised the notification.
	 * @param notificationId the integer value representing that notification that arrived.
	 */
	public void notificationReceived(String source, int notificationId) {
		// The key must match the form built in validateTrigger, where the source plays the part of
		// "configuration/activity".
		String notificationKey = String.valueOf(notificationId);
		StringBuilder triggerKey = new StringBuilder(source).append("/");
		triggerKey.append(notificationKey);
		EventDataHolder t = myTriggers.get(triggerKey.toString());
		
		if(t != null) {
			TriggerLevel level = t.getLevel();
			List<String> active = myActiveLevels.get(level);
			
			if(t.getCause().equals(EventCause.ABOVE_VALUE)) {
                // Only the first raise fires; further raises for the same level just record their
                // ids. With two pairs, for example, both must cease before the level drops.
                if(active == null) {
                    //fire the event
                    fireEvent(level, t.getValue(), t.getCause());
                    active = new ArrayList<String>();
                }
                
                if(!active.contains(notificationKey)) {
                    //If the raise event that corresponds to this notification
                    // already exists, discard this notification.
                    active.add(notificationKey);
                    myActiveLevels.put(level, active);
                }
            }
            else {
                // A cease without a matching earlier raise changes nothing and fires no event.
                if(active != null && active.contains(t.getInverse())) {
                	active.remove(t.getInverse());
                }
                
                // An empty list is removed immediately after firing, so a later cease finds null
                // and does not fire a second time.
                if(active != null && active.size() == 0) {
                    //Fire the event
                    fireEvent(level, t.getValue(), t.getCause());
                    myActiveLevels.remove(level);
                }
            }		
		}
	}

	@Override
	public Logger getLogger() {
		return myLogger;
	}

	@Override
	public void startup() {
		
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Data structure holds basic trigger information.
	 */
	private class EventDataHolder {

    	private final TriggerLevel myLevel;
    	private final int myValue;
    	private final EventCause myCause;
    	private final String myNotification;
    	private final String myInverse;
    	
    	public EventDataHolder(TriggerLevel level, int value, EventCause cause, String notification, String inverse) {
    		myLevel = level;
    		myValue = value;
    		myCause = cause;
    		myNotification = notification;
    		myInverse = inverse;
    	}

    	public EventCause getCause() {
    		return myCause;
    	}
    	
    	public TriggerLevel getLevel() {
    		return myLevel;
    	}

    	public int getValue() {
    		return myValue;
    	}

    	public String getNotification() {
    		return myNotification;
    	}
    	
    	public String getInverse() {
    		return myInverse;
    	}
    }
}
